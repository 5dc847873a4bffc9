/*
 * Selects the unlock-type option shown by tv_type_c in the reading settings screen. tv_type_c gets
 * the highlighted background, color and bold text, tv_type_b is reset to a transparent background
 * and normal text, and unlock type 2 is saved to user settings.
 */
package app.novel.read.page;

import android.graphics.Typeface;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ReadSettingActivity;

import app.settings.UserSettings;

public class FontTypeClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        activity.tv_type_c.setBackgroundResource(R.drawable.shape_bg_c5_3_y12);
        activity.tv_type_c.setTextColor(activity.getResources().getColor(R.color.color_bg_c5));
        activity.tv_type_c.setTypeface(Typeface.DEFAULT, Typeface.BOLD);


        // Resetting the other option keeps exactly one of the two highlighted after the click.
        activity.tv_type_b.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        activity.tv_type_b.setTextColor(activity.getResources().getColor(R.color.color_text_t4));
        activity.tv_type_b.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        UserSettings.getInstance().setUnlockType(2);
    }

    public FontTypeClickListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    public final ReadSettingActivity activity;
}

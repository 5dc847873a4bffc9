/*
 * Selects the "type B" option on the settings screen. It styles tv_type_b as selected, tv_type_c
 * as unselected, and stores unlock type 1.
 */
package app.novel.read.page;

import android.graphics.Typeface;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ReadSettingActivity;

import app.settings.UserSettings;

public class ReadTypeBClickListener implements View.OnClickListener {
    public final ReadSettingActivity activity;

    public ReadTypeBClickListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Selected style: tinted background, accent text color, bold.
        activity.tv_type_b.setBackgroundResource(R.drawable.shape_bg_c5_3_y12);
        activity.tv_type_b.setTextColor(activity.getResources().getColor(R.color.color_bg_c5));
        activity.tv_type_b.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        // tv_type_c goes back to a transparent background, the regular text color and normal
        // weight. This keeps only one option looking selected.
        activity.tv_type_c.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        activity.tv_type_c.setTextColor(activity.getResources().getColor(R.color.color_text_t4));
        activity.tv_type_c.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        // Stores the choice in the user settings singleton, not only in the views.
        UserSettings.getInstance().setUnlockType(1);
    }
}

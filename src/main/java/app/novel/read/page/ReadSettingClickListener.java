/*
 * Click listener that closes the reading settings panel through its hide animation.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadSettingOneView;

public class ReadSettingClickListener implements View.OnClickListener {
    public final ReadSettingOneView settingView;

    public ReadSettingClickListener(ReadSettingOneView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View view) {
        settingView.hideWithAnimation();
    }
}

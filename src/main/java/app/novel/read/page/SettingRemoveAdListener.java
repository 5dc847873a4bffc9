/*
 * Remove-ad entry in the settings panel. It hides the panel with its animation and opens the
 * remove-ad screen for the reading placement, using the panel's own context.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.common.view.RemoveAdActivity;
import com.cylerix.android.novel.read.view.ReadSettingOneView;

import ad.manager.AdScene;

public class SettingRemoveAdListener implements View.OnClickListener {

    public final ReadSettingOneView settingView;

    public SettingRemoveAdListener(ReadSettingOneView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        settingView.hideWithAnimation();
        RemoveAdActivity.start(settingView.getContext(), AdScene.READ_AD);
    }

}

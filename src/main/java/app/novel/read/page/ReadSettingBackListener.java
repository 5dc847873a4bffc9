/*
 * Back button of the settings panel. It forwards the tap to the reader's onBackPressed through the
 * panel's listener, and does nothing while no listener is set.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadSettingOneView;

public class ReadSettingBackListener implements View.OnClickListener {

    public final ReadSettingOneView settingView;

    public ReadSettingBackListener(ReadSettingOneView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        ReadSettingOneView.SettingListener settingListener = settingView.listener;
        // The listener has to be a ReadSettingCallback. Any other implementation makes the cast
        // below throw.
        if (settingListener != null) {
            ((ReadSettingCallback) settingListener).activity.onBackPressed();
        }
    }

}

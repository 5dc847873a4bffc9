/*
 * Batch-buy entry in the settings panel. It hides the panel, then asks the reader to start a batch
 * purchase with the value 10001.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.read.view.ReadSettingOneView;

public class SettingBatchBuyListener implements View.OnClickListener {

    public final ReadSettingOneView settingView;

    public SettingBatchBuyListener(ReadSettingOneView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        // The panel hides even when no listener is set, and then nothing else happens.
        settingView.hideWithAnimation();
        ReadSettingOneView.SettingListener settingListener = settingView.listener;
        if (settingListener != null) {
            // The listener must be a ReadSettingCallback for this cast to succeed.
            ReadActivity activity = ((ReadSettingCallback) settingListener).activity;
            activity.batchBuy(10001);
        }
    }

}

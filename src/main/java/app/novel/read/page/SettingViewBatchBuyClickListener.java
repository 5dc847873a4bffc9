/*
 * Handles the batch-buy entry in the reader's settings panel. It takes the ReadActivity from the
 * panel's listener and starts a batch purchase with a fixed argument.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.read.view.ReadSettingOneView;

public class SettingViewBatchBuyClickListener implements View.OnClickListener {

    /**
     * The panel's listener field is read on each click, so a listener set after construction is
     * still used.
     */
    public final ReadSettingOneView settingView;

    public SettingViewBatchBuyClickListener(ReadSettingOneView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing. The listener must be a ReadSettingCallback or
        // the cast throws. Unlike SettingBatchBuyListener, this listener leaves the panel open.
        ReadSettingOneView.SettingListener listener = settingView.listener;
        if (listener != null) {
            ReadActivity activity = ((ReadSettingCallback)listener).activity;
            // The number is handed to batchBuy unchanged.
            activity.batchBuy(10001);
        }
    }

}

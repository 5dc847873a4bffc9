/*
 * Handles the batch-purchase entry in the chapter drawer: it closes the drawer, logs the click,
 * and asks the reading activity to start a batch buy with the value 10001.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.book.bookPay.BatchBuyActivity;
import com.cylerix.android.novel.read.view.ReadActivity;

import app.novel.analytics.AgentHelper;

public class BatchBuyChapterClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        activity.mDlSlide.closeDrawer(8388611);

        AgentHelper.getInstance().logBehaviorEvent("unlock_lot_chaplist_click");

        BatchBuyActivity.Companion launcher = BatchBuyActivity.Companion;
        BatchBuyActivity.Companion batchLauncher = BatchBuyActivity.Companion;
        // batchBuy receives 10001 as it is; unlike the settings-dialog path, no chapter position
        // is computed here.
        activity.batchBuy(10001);
    }

    public BatchBuyChapterClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    public final ReadActivity activity;
}

package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.book.bookPay.BatchBuyActivity;
import com.cylerix.android.novel.read.view.ReadActivity;

import app.novel.analytics.AgentHelper;

public class BatchBuyChapterClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // The drawer call at Gravity.START (8388611) runs before logging and opening batch buy.
        activity.mDlSlide.b(8388611);

        AgentHelper.getInstance().logBehaviorEvent("unlock_lot_chaplist_click");

        BatchBuyActivity.BatchLauncher launcher = BatchBuyActivity.Companion;
        BatchBuyActivity.BatchLauncher batchLauncher = BatchBuyActivity.Companion;
        activity.openBatchBuy(10001);
    }

    public BatchBuyChapterClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    public final ReadActivity activity;
}

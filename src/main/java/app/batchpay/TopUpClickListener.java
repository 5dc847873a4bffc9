/*
 * Opens the top-up screen from the batch-buy screen. It passes the current book id, no chapter, no
 * chapter source and a zero coin shortfall, then logs a behavior event for the jump.
 */
package app.batchpay;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookPay.BatchBuyActivity;
import com.cylerix.android.novel.wallet.view.TopUpActivity;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.novel.analytics.AgentHelper;

public final class TopUpClickListener implements View.OnClickListener {

    public final BatchBuyActivity activity;

    public TopUpClickListener(BatchBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Long bookId;
        BatchBuyActivity activity = this.activity;
        BookInfoBean bookInfo = activity.bookInfo;
        // Missing book info gives a null id, which is written to the extra as 0.
        if (bookInfo != null) {
            bookId = bookInfo.bookId;
        } else {
            bookId = null;
        }

        // The coin shortfall sent from this screen is always 0.
        Long lackCoin = 0L;
        activity.startActivity((new Intent(activity, TopUpActivity.class))
            .putExtra("bookId", (bookId != null) ? bookId.longValue() : 0L)
            .putExtra("chapter_id", (String)null)
            .putExtra("chapter_from", (String)null)
            .putExtra("extra_lack_coin", lackCoin));
        AgentHelper.getInstance().logBehaviorEvent("read_batch_jump_topup");
    }
}

/*
 * Click handler on the gift exchange screen that opens the details page for the book in an
 * exchange result. The activity and result are fixed when the listener is built, so every click
 * uses that same result.
 */
package app.novel.giftexchange;

import android.view.View;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.giftexchange.view.GiftExchangeActivity;
import com.cylerix.android.novelcore.book.entity.GiftExchangeResultInfo;

public final class BookDetailsClickListener implements View.OnClickListener {
    public final GiftExchangeActivity activity;
    public final GiftExchangeResultInfo bookInfo;

    @Override
    public final void onClick(View view) {
        GiftExchangeActivity giftExchangeActivity = this.activity;
        GiftExchangeResultInfo giftExchangeResultInfo = this.bookInfo;
        // The context comes from the activity's tv_coin view; a null result opens details for book
        // id 0.
        NovelDetailsActivity.openDetails(((TextView) giftExchangeActivity._$_findCachedViewById(R.id.tv_coin)).getContext(), giftExchangeResultInfo != null ? giftExchangeResultInfo.bookId : 0L);
    }

    public BookDetailsClickListener(GiftExchangeActivity giftExchangeActivity, GiftExchangeResultInfo giftExchangeResultInfo) {
        this.activity = giftExchangeActivity;
        this.bookInfo = giftExchangeResultInfo;
    }
}

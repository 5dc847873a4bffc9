/*
 * Reports a show event to the gift exchange activity for each book now visible in the list,
 * reading the visible range from the layout manager and the books from the adapter. An empty or
 * null book list reports nothing.
 */
package app.novel.giftexchange;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cylerix.android.novel.giftexchange.view.GiftExchangeActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.google.android.gms.common.util.CollectionUtils;

import app.book.rank.adapter.BookRankAdapter;

public final class GiftListScrollTask implements Runnable {
    public final LinearLayoutManager layoutManager;
    public final BookRankAdapter adapter;
    public final GiftExchangeActivity activity;

    @Override
    public final void run() {
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        BookRankAdapter bookRankAdapter = this.adapter;
        GiftExchangeActivity giftExchangeActivity = this.activity;
        // One past the last visible position, so it serves as the exclusive end for subList.
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition() + 1;
        // The window runs from the first visible position to the last, clamped at 0. With first
        // visible 3 and last visible 7, subList(3, 8) reports indices 3 to 7, because the end is
        // exclusive.
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        if (!CollectionUtils.isEmpty(bookRankAdapter.getBooks())) {
            // Before layout the manager gives -1 for both positions, so first becomes 0 and the
            // end is 0, and the check below reports nothing.
            if (findFirstVisibleItemPosition < 0) {
                findFirstVisibleItemPosition = 0;
            }
            // Keeps the end within the list: with 5 books and last visible position 6, the end of
            // 7 drops to 5.
            if (findLastVisibleItemPosition > bookRankAdapter.getBooks().size()) {
                findLastVisibleItemPosition = bookRankAdapter.getBooks().size();
            }
            if (findLastVisibleItemPosition > findFirstVisibleItemPosition) {
                for (BookInfo bookInfo : bookRankAdapter.getBooks().subList(findFirstVisibleItemPosition, findLastVisibleItemPosition)) {
                    giftExchangeActivity.reportBookShow(bookInfo);
                }
            }
        }
    }

    public GiftListScrollTask(LinearLayoutManager linearLayoutManager, BookRankAdapter bookRankAdapter, GiftExchangeActivity giftExchangeActivity) {
        this.layoutManager = linearLayoutManager;
        this.adapter = bookRankAdapter;
        this.activity = giftExchangeActivity;
    }
}

/*
 * Reports the rows now on screen to the activity's recordBookShow, one call per visible book. It
 * reads the visible range from the layout manager captured at construction. The start is moved
 * back by one, both ends are clamped to the list bounds, and the result is used as a half-open
 * subList range.
 */
package app.novel.bookhistory.listener;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.google.android.gms.common.util.CollectionUtils;

import app.novel.bookhistory.adapter.BookHistoryAdapter;
import kotlin.jvm.internal.Intrinsics;
public final class ScrollVisibleItemsRunnable implements Runnable {
    public final BookHistoryActivity activity;
    public final LinearLayoutManager layoutManager;

    @Override
    public final void run() {
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        BookHistoryActivity bookHistoryActivity = this.activity;
        Intrinsics.checkNotNullParameter(linearLayoutManager, "$linearLayoutManager");
        Intrinsics.checkNotNullParameter(bookHistoryActivity, "this$0");
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition() - 1;
        BookHistoryAdapter bookHistoryAdapter = bookHistoryActivity.adapter;
        // Nothing is recorded before the adapter exists or while its list is empty.
        if (bookHistoryAdapter != null && !CollectionUtils.isEmpty(bookHistoryAdapter.books)) {
            // Example: first visible 3 and last visible 7 give the range 2 to 7, so books at
            // indexes 2 to 6 are recorded. With nothing laid out, both positions are -1, the start
            // clamps to 0, and an end of -1 fails the check below.
            if (findFirstVisibleItemPosition < 0) {
                findFirstVisibleItemPosition = 0;
            }
            if (findLastVisibleItemPosition > bookHistoryActivity.adapter.books.size()) {
                findLastVisibleItemPosition = bookHistoryActivity.adapter.books.size();
            }
            if (findLastVisibleItemPosition > findFirstVisibleItemPosition) {
                for (BookInfo bookInfo : bookHistoryActivity.adapter.books.subList(findFirstVisibleItemPosition, findLastVisibleItemPosition)) {
                    bookHistoryActivity.recordBookShow(bookInfo);
                }
            }
        }
    }

    public ScrollVisibleItemsRunnable(LinearLayoutManager linearLayoutManager, BookHistoryActivity bookHistoryActivity) {
        this.layoutManager = linearLayoutManager;
        this.activity = bookHistoryActivity;
    }
}

/*
 * Reports the result books visible at the moment it runs. Its static reportVisible is also what
 * ResultScrollListener calls when a scroll settles, so both share one mapping from visible rows to
 * adapter items.
 */
package app.search.author;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.search.adapter.SearchResultAdapter;

/**
 * Runs once new results are on screen: the list is shown from its top and the books now visible
 * are reported as shown.
 */
public final class ScrollToTopRunnable implements Runnable {
    public final LinearLayoutManager layoutManager;
    public final BookSearchActivity activity;

    public ScrollToTopRunnable(LinearLayoutManager layoutManager, BookSearchActivity activity) {
        this.layoutManager = layoutManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        reportVisible(layoutManager, activity);
    }

    /** Reports the result books between the first and last visible rows (the list has a header row). */
    static void reportVisible(LinearLayoutManager layoutManager, BookSearchActivity activity) {
        SearchResultAdapter adapter = activity.getResultAdapter();
        if (adapter == null) {
            return;
        }
        List<Object> items = adapter.getItems();
        // Position 0 of the wrapping adapter is its refresh header.
        int first = Math.max(0, layoutManager.findFirstVisibleItemPosition() - 1);
        // Example: with wrapper rows 0..4 visible and 10 items, first is 0 and last is 3, so items
        // 0 to 3 are reported. With NO_POSITION (-1), first is clamped to 0 and last stays at -2,
        // so nothing is reported.
        int last = Math.min(items.size() - 1, layoutManager.findLastVisibleItemPosition() - 1);
        for (int i = first; i <= last; i++) {
            Object item = items.get(i);
            // Rows of other types are skipped.
            if (item instanceof BookInfo) {
                activity.reportBookExposure((BookInfo) item);
            }
        }
    }
}

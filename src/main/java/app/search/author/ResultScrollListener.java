/*
 * Reports the search-result books on screen whenever a scroll of the result list settles. It uses
 * the same header-aware range code as ScrollToTopRunnable.reportVisible.
 */
package app.search.author;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;

/** The results came to rest: the visible result books are reported as shown (once each). */
public final class ResultScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final BookSearchActivity activity;

    public ResultScrollListener(LinearLayoutManager layoutManager, BookSearchActivity activity) {
        this.layoutManager = layoutManager;
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Only the idle state counts, so books that pass by during a fling are not reported.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ScrollToTopRunnable.reportVisible(layoutManager, activity);
        }
    }
}

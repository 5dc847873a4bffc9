/*
 * Scroll listener for the history list that acts only when scrolling stops. It then hands the
 * layout manager and the activity to a ScrollVisibleItemsRunnable and runs it at once.
 */
package app.novel.bookhistory.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;

/**
 * When the history list comes to rest, records a show event for the books now visible.
 */
public class BookHistoryScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public final BookHistoryActivity activity;

    public BookHistoryScrollListener(LinearLayoutManager layoutManager, BookHistoryActivity activity) {
        this.layoutManager = layoutManager;
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Dragging and settling states are skipped, so a fling triggers the work once, at rest,
        // and not on every frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // run() is called directly rather than posted, so it reads the positions as they stand
            // at this moment.
            new ScrollVisibleItemsRunnable(layoutManager, activity).run();
        }
    }
}

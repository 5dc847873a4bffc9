/*
 * Turns the end of each scroll into a visibility report: on idle it builds a
 * VisibleItemsPreloadRunnable from the layout manager and fragment and runs it at once on the
 * calling thread.
 */
package app.book.rank.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Rank list scroll listener: when the list comes to rest, the books now on screen are reported as
 * shown (each once per rank type, see RankFragment.reportBookShow).
 */
public final class RankScrollListener extends RecyclerView.OnScrollListener {
    public final RankFragment fragment;
    public final LinearLayoutManager layoutManager;

    public RankScrollListener(RankFragment rankFragment, LinearLayoutManager linearLayoutManager) {
        this.fragment = rankFragment;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only settling to idle triggers a report; dragging and fling states are ignored, so one
        // fling gives one report.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            new VisibleItemsPreloadRunnable(layoutManager, fragment).run();
        }
    }
}

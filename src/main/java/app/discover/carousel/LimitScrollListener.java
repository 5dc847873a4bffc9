/*
 * Attached to a limited-time card's RecyclerView, it asks the owner to report exposure only when
 * scrolling settles at SCROLL_STATE_IDLE, not during drag or fling, so one swipe leads to one
 * report.
 */
package app.discover.carousel;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the books of a limited-time card that are on screen once its row stops scrolling.
 */
public class LimitScrollListener extends RecyclerView.OnScrollListener {

    public final DiscoverNovelLimitView owner;

    public LimitScrollListener(DiscoverNovelLimitView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            owner.reportBookExposure();
        }
    }
}

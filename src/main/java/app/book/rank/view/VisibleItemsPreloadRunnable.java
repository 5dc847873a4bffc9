/*
 * Reports a show event for each rank book now on screen. It reads the visible range from the
 * layout manager and passes each matching book and its list index to the fragment.
 */
package app.book.rank.view;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

public final class VisibleItemsPreloadRunnable implements Runnable {
    public final LinearLayoutManager layoutManager;
    public final RankFragment fragment;

    public VisibleItemsPreloadRunnable(LinearLayoutManager linearLayoutManager, RankFragment rankFragment) {
        this.layoutManager = linearLayoutManager;
        this.fragment = rankFragment;
    }

    @Override
    public final void run() {
        RankFragment fragment = this.fragment;
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // One is taken off the first visible position, so the range starts one item earlier.
        int first = layoutManager.findFirstVisibleItemPosition() - 1;
        if (fragment.getRankBooks().size() > 0) {
            int index = 0;
            int from;
            // A first position of 0 becomes -1 after the subtraction, and this clamps it back to
            // 0.
            if (first < 0) {
                from = 0;
            } else {
                from = first;
            }
            // The end is capped at the list size so that subList stays in range.
            if (lastVisible > fragment.getRankBooks().size()) {
                lastVisible = fragment.getRankBooks().size();
            }
            // For example, with positions 3 to 8 visible and 20 books, from is 2 and the range is
            // subList(2, 8). That reports books 2 through 7, because the end index is exclusive.
            // When nothing is visible, the last position is -1, so nothing is reported.
            if (lastVisible > from) {
                List<BookInfo> visibleBooks = fragment.getRankBooks().subList(from, lastVisible);
                int size = visibleBooks.size();
                for (; index < size; index++) {
                    // The list index is from + index, so each book is reported with its own
                    // position in getRankBooks().
                    fragment.reportBookShow(visibleBooks.get(index), from + index);
                }
            }
        }
    }
}

/*
 * Click listener for one's own history rows: it passes the whole historyBooks list and the clicked
 * index to NovelDetailsActivity.openDetailsList, so the details screen can page through the
 * history.
 */
package app.novel.person.ui;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;

/** A history row on one's own page opens that book's details, paging through the history. */
public final class HistoryItemClickListener implements BookListAdapter.OnBookClickListener {
    public final PersonCenterActivity activity;

    public HistoryItemClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBookClick(int index) {
        // index is used as a position in activity.historyBooks, so the adapter's rows must follow
        // that list's order.
        NovelDetailsActivity.openDetailsList(activity, activity.historyBooks, index);
    }
}

/*
 * Handles the history adapter's row events for a BookHistoryActivity. A click reads the book from
 * the activity's adapter, reports it, and starts ReadActivity for it. A selection change copies
 * the all-selected flag onto the checkAll view's selected state.
 */
package app.novel.bookhistory.listener;

import android.widget.FrameLayout;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.bookhistory.adapter.BookHistoryAdapter;
import app.report.event.BookAbTestEvent;

/**
 * Row actions of the history list: a click continues reading the book; in edit mode the
 * select-all box follows the selection.
 */
public class BookHistoryAdapterCallback implements BookHistoryAdapter.OnActionListener {
    public final BookHistoryActivity activity;

    public BookHistoryAdapterCallback(BookHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Indexes outside the loaded list, such as -1 or an index left over after rows were
        // removed, are ignored instead of throwing.
        if (position < 0 || position >= activity.adapter.books.size()) {
            return;
        }
        BookInfo book = activity.adapter.books.get(position);
        // The report is sent before the reader starts, with zero for each numeric argument.
        BookAbTestEvent.reportBook(book, "bookClick", 0, 0, 0f);
        ReadActivity.start(activity, book);
    }

    @Override
    public void onSelectionChanged(boolean all) {
        // If checkAll is not found, the lookup returns null and the selection change shows
        // nothing.
        FrameLayout checkAll = (FrameLayout) activity._$_findCachedViewById(R.id.checkAll);
        if (checkAll != null) {
            checkAll.setSelected(all);
        }
    }
}

/*
 * Handles a tap on one recommended book in the also-like list. It logs the click, reports an
 * exposure click for that book against the book being viewed, and opens the details list at the
 * tapped position, which is fixed when the listener is built.
 */
package app.novel.book.dialog;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsFragment;

import app.novel.analytics.AgentHelper;
import app.report.event.BookExposureEvent;

public class BookDetailsClickListener implements View.OnClickListener {
    public final AlsoLikeAdapter owner;
    public final int position;

    public BookDetailsClickListener(AlsoLikeAdapter alsoLikeAdapter, int position) {
        this.owner = alsoLikeAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AgentHelper.getInstance().logBehaviorEvent("details_book_click");
        AlsoLikeAdapter.AlsoLikeItemListener listener = this.owner.listener;
        int index = this.position;
        // The cast assumes the adapter's listener is the details fragment's handler; any other
        // type throws ClassCastException.
        NovelDetailsFragment.AlsoLikeClickHandler alsoLikeListener = (NovelDetailsFragment.AlsoLikeClickHandler) listener;
        // The position is checked against the current list, which may have shrunk since the row
        // was bound; a tap out of range is only logged.
        if (index < alsoLikeListener.owner.alsoLikeBooks.size()) {
            BookExposureEvent.reportClick(alsoLikeListener.owner.alsoLikeBooks.get(index).book_id, "details_like", alsoLikeListener.owner.bookInfo.book_id, alsoLikeListener.owner.alsoLikeBooks.get(index).recommend_type);
            NovelDetailsActivity.openDetailsList(alsoLikeListener.owner.getActivity(), alsoLikeListener.owner.alsoLikeBooks, index);
        }
    }
}

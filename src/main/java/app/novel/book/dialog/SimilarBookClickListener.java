/*
 * Click listener for one item of a SameNovelAdapter. It logs the click, reaches the owning
 * NovelDetailsFragment through the adapter's listener, reports a click for the chosen similar
 * book, and opens the details list at that position.
 */
package app.novel.book.dialog;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsFragment;

import app.novel.analytics.AgentHelper;
import app.report.event.BookExposureEvent;

public class SimilarBookClickListener implements View.OnClickListener{
    public final SameNovelAdapter owner;

    public final int position;

    public SimilarBookClickListener(SameNovelAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logBehaviorEvent("detail_similar_click");
        // The cast requires the adapter's listener to be a
        // NovelDetailsFragment.SimilarNovelClickListener; any other type throws
        // ClassCastException.
        NovelDetailsFragment.SimilarNovelClickListener listener =
                (NovelDetailsFragment.SimilarNovelClickListener) owner.listener;
        NovelDetailsFragment fragment = listener.fragment;
        // A position at or past the current list size does nothing, rather than throwing on get.
        if (position < fragment.theSameBooks.size()) {
            long bookId = fragment.theSameBooks.get(position).book_id;
            BookExposureEvent.reportClick(bookId,
                    "details_thesame",
                    fragment.bookInfo.book_id,
                    fragment.theSameBooks.get(position).recommend_type);
            NovelDetailsActivity.openDetailsList(fragment.getActivity(), fragment.theSameBooks, position);
        }
    }
}

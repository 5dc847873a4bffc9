/*
 * Handles a cover click in AuthorBookAdapter by logging the click and then taking one of two
 * routes. If the adapter has an onItemClickListener, the position is passed to it; otherwise the
 * details list for the owner fragment's author books is opened.
 */
package app.novel.book.dialog;

import android.view.View;

import app.novel.analytics.AgentHelper;
import app.report.event.BookExposureEvent;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsFragment;

public class AuthorBookClickListener implements View.OnClickListener {
    public final AuthorBookAdapter holder;
    public final int position;

    public AuthorBookClickListener(AuthorBookAdapter authorBookAdapter, int position) {
        this.holder = authorBookAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The event is logged before the branch, so both routes count the click.
        AgentHelper.getInstance().logBehaviorEvent("novel_author_click");
        // A user page handles the click itself.
        if (holder.onItemClickListener != null) {
            holder.onItemClickListener.onItemClick(position);
            return;
        }
        int clickedPosition = position;
        NovelDetailsFragment.AuthorListener itemListener = (NovelDetailsFragment.AuthorListener) holder.listener;
        int positionData = clickedPosition;
        // The position was captured at bind time, so it is checked against the owner's current
        // list; an out-of-range position does nothing beyond the log.
        if (positionData < itemListener.owner.authorNovelBooks.size()) {
            long book_id = itemListener.owner.authorNovelBooks.get(positionData).book_id;
            BookExposureEvent.reportClick(book_id, "detail_auther", itemListener.owner.bookInfo.book_id,
                    itemListener.owner.authorNovelBooks.get(positionData).recommend_type);
            NovelDetailsActivity.openDetailsList(itemListener.owner.getActivity(), itemListener.owner.authorNovelBooks, positionData);
        }
    }
}

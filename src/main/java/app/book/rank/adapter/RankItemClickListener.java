/*
 * Opens the details page for the book in a must-read row, using the holder's cover image for its
 * context. Before opening, it logs the male-read event for position 10 and the female-read event
 * for position 11.
 */
package app.book.rank.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;

import app.novel.analytics.AgentHelper;

public final class RankItemClickListener implements View.OnClickListener {

    public RankItemClickListener(int i, MustReadViewHolder mustReadViewHolder, BookItem bookItem) {
        position = i;
        owner = mustReadViewHolder;
        item = bookItem;
    }
    public final int position;
    public final MustReadViewHolder owner;
    public final BookItem item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any position other than 10 or 11 logs nothing and goes straight to the details page.
        if (position == 10) {
            AgentHelper.getInstance().logBehaviorEvent("rank_maleread_click");
        } else if (position == 11) {
            AgentHelper.getInstance().logBehaviorEvent("rank_femaleread_click");
        }
        ImageView cover = owner.getCoverImage();
        // The book is opened by its bookId alone, taken from the item captured when this listener
        // was created.
        NovelDetailsActivity.openDetails(cover.getContext(), item.bookId);
    }
}

/*
 * Routes a tap in the genre grid. When the adapter has one header, cell 0 opens the hot tags page.
 * Every other cell logs two behaviour events and opens the category page at that cell's index
 * among the adapter's categories.
 */
package app.book.rank.adapter;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.bookrank.view.BookCategoryActivity;
import com.cylerix.android.novel.pelbenor.HotTagsActivity;

import app.novel.analytics.AgentHelper;

public final class RankGenreClickListener implements View.OnClickListener {

    public RankGenreClickListener(int i, CategoryAdapter categoryAdapter, View view, String str) {
        position = i;
        owner = categoryAdapter;
        parent = view;
        genre = str;
    }
    public final int position;
    public final CategoryAdapter owner;
    public final View parent;
    public final String genre;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // the first cell opens the hot tags page when the adapter shows that header
        if (position == 0 && owner.getHeaderCount() == 1) {
            Context context = parent.getContext();
            HotTagsActivity.Companion.start(context);
        } else {
            // The event name includes the genre string, so each genre is logged under its own
            // event.
            AgentHelper.getInstance().logBehaviorEvent("board_genre_click_" + genre);
            AgentHelper.getInstance().logBehaviorEvent("genre_page_click");
            Context context = parent.getContext();
            // Removes the header offset. With one header, cell 3 opens category index 2; with no
            // header, cell 0 opens index 0.
            BookCategoryActivity.start(context, position - owner.getHeaderCount(), owner.categoryList);
        }
    }
}

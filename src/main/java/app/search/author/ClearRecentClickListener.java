/*
 * Empties the recent search words and removes their chips and section from the search screen.
 */
package app.search.author;

import android.view.View;
import android.view.ViewGroup;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;

/** Clears the recent search words: the list, its chips and its section. */
public final class ClearRecentClickListener implements View.OnClickListener {
    public final BookSearchActivity activity;

    public ClearRecentClickListener(BookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The list is cleared first, then its chips, so nothing redraws them from stale data.
        activity.getRecentWords().clear();
        ((ViewGroup) activity._$_findCachedViewById(R.id.recentFlowLayout)).removeAllViews();
        // The whole section is hidden rather than left as an empty header.
        activity._$_findCachedViewById(R.id.localRecentSearchLayout).setVisibility(View.GONE);
    }
}

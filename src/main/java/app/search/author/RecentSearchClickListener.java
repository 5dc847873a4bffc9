/*
 * Re-runs a recent search word on tap: the tap is logged, the word is written into the search box
 * and stored as the keyword, and the full search runs.
 */
package app.search.author;

import android.view.View;
import android.widget.EditText;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;

import app.novel.analytics.AgentHelper;

/** A recent search word (shown when the screen opened, or after a search rebuilt the list): searches it again. */
public final class RecentSearchClickListener implements View.OnClickListener {
    public final BookSearchActivity activity;
    public final String word;

    public RecentSearchClickListener(BookSearchActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void onClick(View view) {
        AgentHelper.getInstance().logBehaviorEvent("search_history_click");
        activity.setSearchPending(true);
        ((EditText) activity._$_findCachedViewById(R.id.mEt)).setText(word);
        // The word is stored as given, without trimming.
        activity.setKeyword(word);
        activity.performSearch();
    }
}

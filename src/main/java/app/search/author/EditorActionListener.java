/*
 * Handles the keyboard's action key on the search box. For a search, done or plain enter action it
 * stores the trimmed text as the keyword, runs the full search at once and consumes the event.
 */
package app.search.author;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novelcore.home.entity.HomeHotWord;

import app.novel.analytics.AgentHelper;

/**
 * The keyboard's search key: searches the typed words.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final BookSearchActivity activity;

    public EditorActionListener(BookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // IME_NULL is the id reported for the enter key, so a hardware enter also searches. Any
        // other action returns false and is left to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE
                && actionId != EditorInfo.IME_NULL) {
            return false;
        }
        // an empty box searches nothing (performSearch returns on an empty keyword)
        String text = textView.getText() == null ? "" : textView.getText().toString().trim();
        activity.setKeyword(text);
        // The typed text is searched in full now, so the pending suggestion search is dropped.
        activity.setSearchPending(true);
        activity.performSearch();
        return true;
    }
}

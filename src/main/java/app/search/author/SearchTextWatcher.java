/*
 * Debounces the suggestion search. Every edit stores the trimmed text as the keyword and cancels
 * the DeferredRunnable still waiting; a non-empty box then reposts it 500 ms later, so only the
 * last edit of a burst triggers a search. An empty box instead hides the clear button, the results
 * and the no-data view, and shows the words layout.
 */
package app.search.author;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;

/**
 * Typing in the search box: keeps the keyword, shows the clear button, and schedules the
 * suggestion search 500 ms after the last change; an empty box goes back to the words page.
 */
public final class SearchTextWatcher implements TextWatcher {
    public static final long DELAY_MS = 500L;
    public final BookSearchActivity activity;

    public SearchTextWatcher(BookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s == null ? "" : s.toString().trim();
        activity.setKeyword(text);
        Handler handler = activity.getHandler();
        if (handler != null) {
            // removeCallbacks matches by identity, so getDeferredRunnable must return the same
            // instance that was posted.
            handler.removeCallbacks(activity.getDeferredRunnable());
        }
        // Whitespace-only text trims to empty and counts as empty.
        if (TextUtils.isEmpty(text)) {
            activity._$_findCachedViewById(R.id.ivClear).setVisibility(View.GONE);
            activity._$_findCachedViewById(R.id.resultRecyclerView).setVisibility(View.GONE);
            activity._$_findCachedViewById(R.id.noDataView).setVisibility(View.GONE);
            activity._$_findCachedViewById(R.id.wordsLayout).setVisibility(View.VISIBLE);
            return;
        }
        activity._$_findCachedViewById(R.id.ivClear).setVisibility(View.VISIBLE);
        activity.setSearchPending(false);
        if (handler != null) {
            // Example: edits at 0 ms and 300 ms cancel the first post, so the search runs at 800
            // ms.
            handler.postDelayed(activity.getDeferredRunnable(), DELAY_MS);
        }
    }
}

/*
 * Resets the search screen: empties the text box and keyword, hides results and no-data, and shows
 * the word suggestions.
 */
package app.search.author;

import android.view.View;
import android.widget.EditText;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;

/** Empties the search box and goes back to the words page. */
public final class ClearSearchClickListener implements View.OnClickListener {
    public final BookSearchActivity activity;

    public ClearSearchClickListener(BookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((EditText) activity._$_findCachedViewById(R.id.mEt)).setText("");
        // Cleared on the activity too, so a later search or refresh does not reuse the old
        // keyword.
        activity.setKeyword("");
        activity._$_findCachedViewById(R.id.resultRecyclerView).setVisibility(View.GONE);
        activity._$_findCachedViewById(R.id.noDataView).setVisibility(View.GONE);
        // Both result views are hidden first, so only the words page remains visible.
        activity._$_findCachedViewById(R.id.wordsLayout).setVisibility(View.VISIBLE);
    }
}

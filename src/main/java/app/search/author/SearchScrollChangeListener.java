/*
 * Hides the soft keyboard from the scrolled view's window whenever the words page scrolls
 * vertically. View.OnScrollChangeListener needs API 23 or higher.
 */
package app.search.author;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;

/** Scrolling the words page hides the keyboard. */
public final class SearchScrollChangeListener implements View.OnScrollChangeListener {
    public final BookSearchActivity activity;

    public SearchScrollChangeListener(BookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // A purely horizontal change leaves the keyboard as it is.
        if (scrollY == oldScrollY) {
            return;
        }
        // getSystemService may return null, so the hide is guarded.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}

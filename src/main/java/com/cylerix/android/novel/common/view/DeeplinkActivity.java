/*
 * Reads a book id from the launching intent and hands it to NovelDetailsActivity.openDetails when
 * it is positive. It then finishes within the same onCreate, so no content is ever set.
 */
package com.cylerix.android.novel.common.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;

/**
 * Trampoline for book deep links: a push with redirect_type 3 (extra "book_id") or a link whose
 * query carries book_id opens that book's details, then this screen closes. Without a book id it
 * closes at once.
 */
public class DeeplinkActivity extends Activity {

    public static final String EXTRA_BOOK_ID = "book_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long bookId = readBookId();
        if (bookId > 0) {
            NovelDetailsActivity.openDetails(this, bookId);
        }
        // Runs whether or not a book was opened, so this screen does not stay on the back stack.
        finish();
    }

    /** The book id from the extra, else from the link's book_id (or bookId) query parameter. */
    private long readBookId() {
        // A positive extra wins; zero or a negative value falls through to the link.
        long bookId = getIntent().getLongExtra(EXTRA_BOOK_ID, 0L);
        if (bookId > 0) {
            return bookId;
        }
        Uri data = getIntent().getData();
        // An opaque URI has no query to read, and Uri.getQueryParameter throws on one.
        if (data == null || data.isOpaque()) {
            return 0L;
        }
        String value = data.getQueryParameter("book_id");
        if (TextUtils.isEmpty(value)) {
            value = data.getQueryParameter("bookId");
        }
        try {
            // Surrounding spaces are allowed. Text that is not a whole number, or lies outside the
            // long range, gives 0, and a negative number is rejected by onCreate.
            return TextUtils.isEmpty(value) ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}

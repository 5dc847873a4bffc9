/*
 * Fills an open exit dialog with the book's full details once they load, replacing the book it was
 * opened with.
 */
package app.home.handlers;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.util3.common.callback.ResultCallback;

/** The full details of the exit popup's book: the dialog shows them. */
public class BookExitDataCallback implements ResultCallback<BookInfo> {
    public final BookExitDialog dialog;

    public BookExitDataCallback(BookExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(BookInfo data) {
        // A null reply leaves the dialog's current book in place. Otherwise bindBook redraws the
        // title and blurb from the new book.
        if (data != null) {
            dialog.bookInfo = data;
            dialog.bindBook();
        }
    }

    /** The dialog keeps the book it was opened with. */
    @Override
    public void onError(int code, String msg) {
    }
}

/*
 * Starts a two-stage chain: when book info arrives, it requests that book's chapters and passes
 * both on to a BookInfoSaveCallback.
 */
package app.book.remote;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.util3.common.callback.ResultCallback;

public class BookInfoFetchCallback implements ResultCallback<BookInfo> {
    public final BookRepository bookStore;

    public BookInfoFetchCallback(BookRepository bookStore) {
        this.bookStore = bookStore;
    }

    @Override
    public void onSuccess(BookInfo data) {
        bookStore.getChapters(data.book_id, new BookInfoSaveCallback(bookStore, data));
    }

    @Override
    public void onError(int code, String msg) {
    }
}

/*
 * Once a chapter save succeeds, hands the saved chapters to BookRepository.loadBookInfos with the
 * same repository, then tells the optional caller; errors are only forwarded.
 */
package app.book.remote;

import java.util.List;

import app.util3.common.callback.ResultCallback;

public class BookChapterSaveCallback implements ResultCallback<Void> {
    public final List chapters;
    public final ResultCallback callback;
    public final BookRepository bookStore;

    public BookChapterSaveCallback(BookRepository bookStore, List chapters, ResultCallback callback) {
        this.bookStore = bookStore;
        this.chapters = chapters;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void data) {
        // The static load is invoked before the caller is notified, so the caller's onSuccess runs
        // after it.
        BookRepository.loadBookInfos(bookStore, chapters);
        if (callback != null) callback.onSuccess(data);
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) callback.onError(code, msg);
    }
}

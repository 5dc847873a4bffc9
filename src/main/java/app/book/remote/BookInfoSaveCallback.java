/*
 * Finishes the chain begun by BookInfoFetchCallback, converting the kept book info and the fetched
 * chapters into bean form for the current account's user and adding them to the library.
 */
package app.book.remote;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.util2.AppUtils;
import app.util3.common.callback.ResultCallback;

public class BookInfoSaveCallback implements ResultCallback<List<BookChapterInfo>> {
    public final BookRepository bookStore;
    public final BookInfo bookInfo;

    public BookInfoSaveCallback(BookRepository bookStore, BookInfo data) {
        this.bookStore = bookStore;
        this.bookInfo = data;
    }

    @Override
    public void onSuccess(List<BookChapterInfo> data) {
        // The user id comes from the current account at the moment chapters arrive; null is passed
        // as the completion callback, so no one hears when the library write ends.
        bookStore.addToLibraryWithCallback(AppUtils.toBookInfoBean(AppUtils.getInstance().getAccount().getUserId(), bookInfo),
                AppUtils.toChapterBeanList(bookInfo.book_id, data), null);
    }

    @Override
    public void onError(int code, String msg) {
    }
}

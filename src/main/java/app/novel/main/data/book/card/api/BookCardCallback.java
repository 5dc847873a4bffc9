/*
 * Turns an AppCallback that carries one page of BookInfo into a ResultCallback call. On success
 * the list is copied into a new ArrayList. Errors are forwarded with their code and message.
 */
package app.novel.main.data.book.card.api;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;
import java.util.List;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/**
 * Reply of a /book/card page (POSTed, or asked for by GET in older builds): hands the books to the callback as an ArrayList (null when the
 * reply has none), or the error.
 */
public class BookCardCallback extends AppCallback<List<BookInfo>> {

    public final BookCardApi api;
    public final ResultCallback callback;

    public BookCardCallback(BookCardApi api, ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    /**
     * The suppression covers passing the list to the raw ResultCallback type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(List<BookInfo> data, int code, String msg) {
        if (callback != null) {
            // The copy keeps null apart from an empty page: a missing list stays null, while an
            // empty reply becomes an empty ArrayList the receiver can change.
            callback.onSuccess(data == null ? null : new ArrayList<>(data));
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}

/*
 * Hands the reply to the given ResultCallback: the book list on success, or the code and message
 * on failure. Nothing is forwarded when that callback is null, and a successful reply's status
 * code and message go nowhere.
 */
package app.novel.core.data.remote.book;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.book.remote.BookRepository;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/**
 * Reply of /book/recommendSale or /book/recommendUserLike: a list of books for the details screen, passed on to the callback.
 */
public class RecommendSaleCallback extends AppCallback<List<BookInfo>> {
    public final BookRepository repository;
    public final ResultCallback callback;

    public RecommendSaleCallback(BookRepository repository, ResultCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<BookInfo> data, int code, String msg) {
        // The list is forwarded as received, null included.
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}

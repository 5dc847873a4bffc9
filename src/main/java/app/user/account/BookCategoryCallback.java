/*
 * Forwards a network reply parsed as BookCategoryInfo to a ResultCallback, or the code and message
 * on failure. The UserDataSource argument is not kept.
 */
package app.user.account;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo;

public class BookCategoryCallback extends AppCallback {

    private final ResultCallback callback;

    public BookCategoryCallback(UserDataSource api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result, int code, String msg) {
        // The cast assumes AppCallback parsed the data as BookCategoryInfo; with a null callback
        // the result is dropped.
        final BookCategoryInfo ret = (BookCategoryInfo) result;
        if (callback != null) {
            callback.onSuccess(ret);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

}

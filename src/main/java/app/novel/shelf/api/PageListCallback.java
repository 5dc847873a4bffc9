/*
 * Forwards the result of a shelf page request to a ResultCallback: the book list on success, and
 * the code and message on error.
 */
package app.novel.shelf.api;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;

import app.core.CoreModule;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/**
 * Reply of /bookShelf/pageList: one page of the user's shelf, passed on to the callback.
 */
public class PageListCallback extends AppCallback<ArrayList<BookInfo>> {
    public final CoreModule module;
    public final ResultCallback callback;

    public PageListCallback(CoreModule module, ResultCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ArrayList<BookInfo> data, int code, String msg) {
        // A null callback turns both outcomes into no-ops. A null data list is passed on as is, so
        // callers must accept null.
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

/*
 * Posts the page and limit through HttpClient. When the reply arrives, it forwards the books or
 * the error code to whichever view is attached at that moment, if any.
 */
package app.novel.bookhistory.presenter;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.HashMap;
import java.util.List;

import app.core.http.HttpClient;
import app.novel.bookhistory.listener.BookHistoryView;
import app.util3.mvp.BasePresenter;
import app.util3.net.callback.AppCallback;

/**
 * Loads the reading history page by page (/bookHistory/list, p = page, l = page size) and hands
 * each page to the view; page 1 replaces the shown list.
 */
public class BookHistoryPresenter<V extends BookHistoryView> extends BasePresenter<V> {

    /**
     * limit comes first and page second. page is final so the anonymous callback can tell page 1
     * from later pages.
     */
    public void loadBooks(int limit, final int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("p", page);
        params.put("l", limit);
        HttpClient.getInstance().post("/bookHistory/list", params, new AppCallback<List<BookInfo>>() {
            @Override
            public void onSuccess(List<BookInfo> data, int code, String msg) {
                // The view may have detached while the request ran; a null view drops the reply.
                V v = getView();
                if (v != null) {
                    // Example: page 1 gives showBooks(true, data) and page 2 gives
                    // showBooks(false, data). data is passed on as received, null included.
                    v.showBooks(page == 1, data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                V v = getView();
                if (v != null) {
                    v.showError(code);
                }
            }
        });
    }

    /** Same as loadBooks. */
    public void loadPage(int limit, int page) {
        loadBooks(limit, page);
    }
}

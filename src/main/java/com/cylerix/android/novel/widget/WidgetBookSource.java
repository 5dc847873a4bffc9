/*
 * Supplies book lists to the home-screen widgets from two sources: the shelf stored on the device,
 * read through BookRepository for the current user id, and one page of reading history fetched
 * from the server through HttpClient. Both answer through a ResultCallback and turn a null reply
 * into an empty list, so callers never get null data. hasUser tells a caller whether there is
 * anyone to query for.
 */
package com.cylerix.android.novel.widget;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.http.HttpClient;
import app.novel.store.BookRepository;
import app.util2.AppUtils;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;
import g.e.a.d.prompt.UserStatusHelper;

/** The books the home-screen widgets show: the signed-in user's shelf and reading history. */
public class WidgetBookSource {

    /** Whether a user is signed in; the widgets show books only then. */
    public static boolean hasUser() {
        return UserStatusHelper.INSTANCE.getUserInfo() != null;
    }

    /**
     * The shelf kept on this device for the current user, at most limit books (limit 0 or less:
     * all). The last two arguments of the shelf query (category and status filters) are not used
     * by the local shelf; -1 means no filter.
     */
    public void queryBooks(final ResultCallback<List<BookInfo>> callback, final int limit, int categoryId, int status) {
        // The user id is read when the query starts, so the shelf always belongs to whoever is
        // signed in at that moment.
        BookRepository.getInstance().getBookInfosByUser(UserStatusHelper.INSTANCE.getUserId(),
                new app.novel.store.ResultCallback<List<BookInfoBean>>() {
                    @Override
                    public void onSuccess(List<BookInfoBean> data) {
                        List<BookInfo> books = data == null ? new ArrayList<>() : AppUtils.toBookInfoList(data);
                        // Trimming copies the prefix: with 12 books and limit 5 the callback gets
                        // a new list of the first 5, not a view backed by the full list.
                        if (limit > 0 && books.size() > limit) {
                            books = new ArrayList<>(books.subList(0, limit));
                        }
                        callback.onSuccess(books);
                    }

                    @Override
                    public void onFailure() {
                        // The repository's failure carries no reason, so the error code is always
                        // -1 here.
                        callback.onError(-1, "The shelf could not be read");
                    }
                });
    }

    /** One page of the user's reading history from the server (POST /bookHistory/list), newest first. */
    public void queryHistory(int limit, int page, final ResultCallback<ArrayList<BookInfo>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The server reads the page number as p and the page size as l.
        params.put("p", page);
        params.put("l", limit);
        HttpClient.getInstance().post("/bookHistory/list", params, new AppCallback<List<BookInfo>>() {
            @Override
            public void onSuccess(List<BookInfo> data, int code, String msg) {
                // The reply is copied into an ArrayList because the callback's type asks for one;
                // code and msg are not passed on success.
                callback.onSuccess(data == null ? new ArrayList<>() : new ArrayList<>(data));
            }

            @Override
            public void onError(int code, String msg) {
                // Server errors reach the caller with their code and message unchanged.
                callback.onError(code, msg);
            }
        });
    }
}

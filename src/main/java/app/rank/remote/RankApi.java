/*
 * Wraps two POST requests in ResultCallback form: the paged rank board and the category list. Each
 * call builds its parameters, posts through the shared HttpClient and forwards the typed reply or
 * the error code and message.
 */
package app.rank.remote;

import java.util.HashMap;

import app.core.ModuleBase;
import app.core.http.HttpClient;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

import com.cylerix.android.novelcore.book.bookrank.entity.BookRankResultInfo;
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo;

/**
 * Rank boards and the genre list. A board is one rank type (1 best selling .. 9 finished, 10/11
 * the male/female must-read lists) over a day range (0 all time, 7 or 30 days, or the filter's
 * index), paged by p (from 1) and l (rows per page).
 */
public class RankApi extends ModuleBase {

    /** Posts type, day, p and l to /book/rank; the reply data is a BookRankResultInfo. */
    public void loadRank(int type, int day, int page, int limit, ResultCallback<Object> callback) {
        final String apiPath = "/book/rank";

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("day", day);
        params.put("p", page);
        params.put("l", limit);

        // The AppCallback type parameter decides how the reply data is parsed; the code and
        // message of a success are dropped.
        HttpClient.getInstance().post(apiPath, params, new AppCallback<BookRankResultInfo>() {
            @Override
            public void onSuccess(BookRankResultInfo data, int code, String msg) {
                // A null callback is allowed and makes the request fire-and-forget.
                if (null != callback) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    // Failures pass the server's code and message through unchanged for the caller
                    // to show or ignore.
                    callback.onError(code, msg);
                }
            }
        });
    }

    /** The genre board: the book categories from /bookCategory/list as a BookCategoryInfo. */
    public void loadCategories(ResultCallback<Object> callback) {
        final String apiPath = "/bookCategory/list";

        // The category list takes no parameters, so an empty map is posted.
        HttpClient.getInstance().post(apiPath, new HashMap<>(), new AppCallback<BookCategoryInfo>() {
            @Override
            public void onSuccess(BookCategoryInfo data, int code, String msg) {
                // Null callbacks are skipped here as well, so the request still goes out.
                if (null != callback) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }
        });
    }
}

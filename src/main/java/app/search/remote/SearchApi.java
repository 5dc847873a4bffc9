/*
 * Wraps the search endpoints. Each method posts a keyword, paging as p and l, and any filters
 * through the shared HttpClient. It then forwards either the cast response or the error code and
 * message to a ResultCallback, and does nothing when that callback is null. search only passes its
 * arguments on to searchAuthors.
 */
package app.search.remote;

import app.core.ModuleBase;
import app.core.http.HttpClient;
import app.settings.ApiConfig;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorResultInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索接口类
 *
 */
public class SearchApi extends ModuleBase {
    public void searchAuthors(String keyword, int page, int limit, ResultCallback<SearchAuthorResultInfo> callback) {
        final String apiPath = "/search/author";

        String apiUrl = ApiConfig.primaryApiUrl;

        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("p", page);
        params.put("l", limit);

        HttpClient client = HttpClient.getInstance();

        client.post(apiPath, params, new AppCallback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                // A null body is passed on as null, while a body of another type throws
                // ClassCastException inside this callback.
                SearchAuthorResultInfo info = (SearchAuthorResultInfo) data;

                if (null != callback) {
                    callback.onSuccess(info);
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

    /** The first step of a search: the author matching keyword (as searchAuthors). */
    public void search(String keyword, int page, int limit, ResultCallback callback) {
        searchAuthors(keyword, page, limit, callback);
    }

    /**
     * searchBooks and searchByKeyword send identical parameters and differ only in the path,
     * /search/book versus /search/keyword.
     */
    public void searchBooks(String lang, String keyword, long authorUserId, int page, int limit, ResultCallback<ArrayList<BookInfo>> callback) {
        final String apiPath = "/search/book";

        String apiUrl = ApiConfig.primaryApiUrl;

        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        // author_user_id is always included, with no value that leaves it out, unlike the -1
        // handling in BookRepository.getRecommendBooksV2.
        params.put("author_user_id", authorUserId);
        params.put("lang", lang);
        params.put("p", page);
        params.put("l", limit);

        HttpClient client = HttpClient.getInstance();

        client.post(apiPath, params, new AppCallback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                // The element type is unchecked, so a wrong element type fails only where elements
                // are read, while a result that is not an ArrayList throws ClassCastException
                // here.
                ArrayList<BookInfo> list = (ArrayList<BookInfo>) data;

                if (null != callback) {
                    callback.onSuccess(list);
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

    public void searchByKeyword(String lang, String keyword, long authorUserId, int page, int limit, ResultCallback<ArrayList<BookInfo>> callback) {
        final String apiPath = "/search/keyword";

        String apiUrl = ApiConfig.primaryApiUrl;

        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("author_user_id", authorUserId);
        params.put("lang", lang);
        params.put("p", page);
        params.put("l", limit);

        HttpClient client = HttpClient.getInstance();

        client.post(apiPath, params, new AppCallback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                // This is the same ArrayList cast as in searchBooks, and null data reaches the
                // callback as null.
                ArrayList<BookInfo> list = (ArrayList<BookInfo>) data;

                if (null != callback) {
                    callback.onSuccess(list);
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

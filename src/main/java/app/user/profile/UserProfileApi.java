/*
 * Builds the request body, posts it through the shared HttpClient and passes the AppCallback
 * result on to a ResultCallback, dropping the reply's code and msg on success.
 */
package app.user.profile;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.HashMap;
import java.util.List;

import app.core.ModuleBase;
import app.core.http.HttpClient;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/** User-page requests that no other module makes: a user's reading history. */
public class UserProfileApi extends ModuleBase {

    /** POST /bookHistory/list {user_id}: the books the user has read, newest first. */
    public void getHistoryList(long userId, final ResultCallback<List<BookInfo>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // userId is boxed as a Long in the params map.
        params.put("user_id", userId);
        HttpClient.getInstance().post("/bookHistory/list", params, new AppCallback<List<BookInfo>>() {
            @Override
            public void onSuccess(List<BookInfo> data, int code, String msg) {
                // A null callback is allowed: the request is still sent and its reply is ignored.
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
        });
    }
}

/*
 * Passes a page of UserExpDetailInfo records, or the error code and message, to a typed
 * ResultCallback, and does nothing when that callback is null.
 */
package app.novel.core.data.user.api;

import com.cylerix.android.novelcore.userinfo.entity.UserExpDetailInfo;

import java.util.List;

import app.user.account.UserDataSource;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/** Reply of /user/exp_detail: one page of experience records. */
public class UserApiCallback extends AppCallback<List<UserExpDetailInfo>> {

    /**
     * May be null; both kinds of reply are then dropped.
     */
    private final ResultCallback<List<UserExpDetailInfo>> callback;

    public UserApiCallback(UserDataSource api, ResultCallback<List<UserExpDetailInfo>> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<UserExpDetailInfo> data, int code, String msg) {
        // On success, only the list goes on; the reply's code and message are not passed.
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

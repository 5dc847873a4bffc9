/*
 * Forwards the parsed WealthConsumeInfo, or the error code and message, to a ResultCallback, and
 * does nothing when no callback was given.
 */
package app.novel.main.data.api.user;

import com.cylerix.android.novelcore.userinfo.entity.WealthConsumeInfo;

import app.user.account.UserDataSource;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/**
 * Reply of /user/wealth: the user's spending summary, passed on to the callback.
 */
public class WealthResponseCallback extends AppCallback<WealthConsumeInfo> {
    public final UserDataSource source;
    public final ResultCallback callback;

    public WealthResponseCallback(UserDataSource source, ResultCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onSuccess(WealthConsumeInfo data, int code, String msg) {
        // The data is passed on exactly as parsed, so a null payload reaches the callback as null,
        // not as an empty object.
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

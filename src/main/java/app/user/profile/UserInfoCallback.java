/*
 * Turns AppCallback's three-argument success into a ResultCallback call by dropping code and msg;
 * errors are passed on unchanged.
 */
package app.user.profile;

import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/** Reply of /user/get_info for a user page, handed to the page's callback. */
public class UserInfoCallback extends AppCallback<SimpleUserInfo> {

    /**
     * Raw ResultCallback type, so the user info reaches it as an untyped Object. It may be null,
     * and then every reply is discarded.
     */
    private final ResultCallback resultCallback;

    public UserInfoCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onSuccess(SimpleUserInfo data, int code, String msg) {
        if (resultCallback != null) {
            resultCallback.onSuccess(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (resultCallback != null) {
            resultCallback.onError(code, msg);
        }
    }
}

/*
 * Handles a reply parsed as SimpleUserInfo: on success it merges the info into the manager's
 * stored user and then passes it to the callback. Failures are only forwarded and leave the stored
 * user unchanged.
 */
package app.user.account;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;
import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo;

public class SimpleUserCallback extends AppCallback {

    private final UserAccountManager manager;
    private final ResultCallback callback;

    public SimpleUserCallback(UserAccountManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result, int code, String msg) {
        final SimpleUserInfo ret = (SimpleUserInfo) result;
        // The merge happens before the callback runs, so the callback already sees the manager's
        // updated user state.
        UserAccountManager.mergeUserInfo(manager, ret);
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

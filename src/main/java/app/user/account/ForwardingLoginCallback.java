/*
 * When the first login result succeeds, starts a guest login on the manager with the wrapped
 * callback, so that callback receives the guest login's outcome rather than this one's. onError
 * does nothing, so the wrapped callback hears nothing on this failure.
 */
package app.user.account;

import app.util3.common.callback.ResultCallback;
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;

public class ForwardingLoginCallback implements ResultCallback {

    private final UserAccountManager manager;
    private final ResultCallback callback;

    public ForwardingLoginCallback(UserAccountManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        final IggUserInfo ret = (IggUserInfo) data;
        manager.guestLogin(callback);
    }

    @Override
    public void onError(int code, String msg) {
    }
}

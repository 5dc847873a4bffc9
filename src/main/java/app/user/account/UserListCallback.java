/*
 * Stores a list reply as the manager's levelConfigs and then passes the same list to the callback.
 * Failures only forward the code and message and leave levelConfigs as it was.
 */
package app.user.account;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

import java.util.List;

public class UserListCallback extends AppCallback {

    private final UserAccountManager manager;
    private final ResultCallback callback;

    public UserListCallback(UserAccountManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result, int code, String msg) {
        final List ret = (List) result;
        // The list is stored by reference and replaces any earlier one, even when the callback is
        // null.
        manager.levelConfigs = ret;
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

/*
 * Passes the reply's data to the ResultCallback as it is, with no cast, or the code and message on
 * failure. The manager argument is not kept.
 */
package app.user.account;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class ObjectCallback extends AppCallback<Object> {

    private final ResultCallback callback;

    public ObjectCallback(UserAccountManager manager, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result, int code, String msg) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

}

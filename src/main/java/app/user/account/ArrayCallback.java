/*
 * Adapts a network reply whose data is an ArrayList into a ResultCallback, passing the list on
 * success and the code and message on failure. The UserDataSource argument is not kept.
 */
package app.user.account;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

import java.util.ArrayList;

public class ArrayCallback extends AppCallback {

    private final ResultCallback callback;

    public ArrayCallback(UserDataSource api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result, int code, String msg) {
        // The cast assumes AppCallback parsed the data as an ArrayList; with a null callback the
        // list is simply dropped.
        final ArrayList ret = (ArrayList) result;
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

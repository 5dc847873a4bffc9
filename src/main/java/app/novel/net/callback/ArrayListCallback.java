/*
 * Bridges AppCallback to ResultCallback for list results. On success the model is cast to
 * ArrayList and passed to onSuccess. On failure the code and error are forwarded to onError. A
 * null callback makes both do nothing.
 */
package app.novel.net.callback;

import java.util.ArrayList;

import app.util3.net.callback.AppCallback;
import app.util3.common.callback.ResultCallback;

public class ArrayListCallback extends AppCallback {

    public final ResultCallback callback;

    public ArrayListCallback(ArrayListRequest request, ResultCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onRequestSucceeded(Object model, int id, String message) {      //返回成功
        ArrayList list = (ArrayList) model;
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    @Override
    public void onRequestFailed(int code, String error) {//返回失败

        if (callback != null) {
            callback.onError(code, error);
        }

    }
}

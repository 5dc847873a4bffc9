/*
 * Bridges AppCallback to ResultCallback for a single PersonBean. On success the model is cast and
 * passed to onSuccess, and on failure the code and error go to onError. Neither method checks the
 * callback for null, so it must be non-null.
 */
package app.novel.person.callback;

import com.cylerix.android.novelcore.test.entity.PersonBean;

import app.util3.net.callback.AppCallback;
import app.util3.common.callback.ResultCallback;

public class PersonCallback extends AppCallback {

    public final ResultCallback callback;

    public PersonCallback(DefaultResultMarker request, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSucceeded(Object model, int id, String message) {
        PersonBean personBean = (PersonBean) model;
        callback.onSuccess(personBean);
    }

    @Override
    public void onRequestFailed(int code, String error) {
        callback.onError(code, error);
    }
}

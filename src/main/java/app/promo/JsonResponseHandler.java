/*
 * Routes landing data to the user account manager. A null object is posted as null, an object
 * whose from field equals 1 is posted as is, and any other object is dropped.
 */
package app.promo;

import app.util2.AppUtils;

import org.json.JSONObject;

public class JsonResponseHandler implements ResponseCallback {

    public ResponseListener listener;

    public final void handleResponse(JSONObject data) {
        if (data == null) {
            AppUtils.getInstance().getUserAccountManager().postLanding(null);
        }
        else if (1 == data.optInt("from")) {
            AppUtils.getInstance().getUserAccountManager().postLanding(data);
        }
    }

    public enum ResultCode {
        SUCC,
        FAIL
    }

    /** Told how a landing-page link was handled. */
    public interface ResponseListener {
        void onResult(ResultCode code);
    }
}

package app.user.account;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;
import com.cylerix.android.novelcore.userinfo.entity.ReadClockInInfo;

/**
 * The api argument is not kept. A result that isn't a ReadClockInInfo throws ClassCastException
 * before the callback runs.
 */
public class ReadClockInCallback extends AppCallback {

    private final ResultCallback callback;

    public ReadClockInCallback(UserDataSource api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result, int code, String msg) {
        final ReadClockInInfo ret = (ReadClockInInfo) result;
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

package app.user.account;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;
import com.cylerix.android.novelcore.userinfo.entity.ReadClockInInfo;

/**
 * The api argument is not kept. The reply's data is parsed as ReadClockInInfo (the type argument
 * AppCallback reads), then handed to the callback.
 */
public class ReadClockInCallback extends AppCallback<ReadClockInInfo> {

    private final ResultCallback callback;

    public ReadClockInCallback(UserDataSource api, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(ReadClockInInfo result, int code, String msg) {
        final ReadClockInInfo ret = result;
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

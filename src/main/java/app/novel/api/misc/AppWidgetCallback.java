/*
 * Adapts a network callback that carries an AppwigetBean to a ResultCallback. An error passes on
 * its code and message, while a success passes on only the data and drops its code and message.
 */
package app.novel.api.misc;

import androidx.annotation.Nullable;

import com.cylerix.android.novelcore.common.entity.AppwigetBean;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class AppWidgetCallback extends AppCallback<AppwigetBean> {

    /**
     * May be null, and then every result is dropped.
     */
    public final ResultCallback callback;

    public AppWidgetCallback(WidgetApi widgetApi, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(@Nullable AppwigetBean o, int code, String msg) {
        if (callback != null) {
            callback.onSuccess(o);
        }
    }
}

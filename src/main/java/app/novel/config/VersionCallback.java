/*
 * Forwards a VersionInfo response to a ResultCallback. Errors pass with code and message, success
 * passes only the data, and with a null callback nothing is forwarded.
 */
package app.novel.config;

import androidx.annotation.Nullable;

import com.cylerix.android.novelcore.book.entity.VersionInfo;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class VersionCallback extends AppCallback<VersionInfo> {

    public final ResultCallback callback;

    public VersionCallback(ConfigManager configManager, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(@Nullable VersionInfo o, int code, String msg) {
        // The response code and message are dropped on success; o may be null.
        if (callback != null) {
            callback.onSuccess(o);
        }
    }
}

/*
 * Turns a SocialMediaInfo response into ResultCallback calls. The error path keeps code and
 * message, the success path keeps only the data, and neither runs when the callback is null.
 */
package app.novel.api.misc;

import androidx.annotation.Nullable;

import com.cylerix.android.novelcore.book.entity.SocialMediaInfo;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class SocialMediaCallback extends AppCallback<SocialMediaInfo> {

    public final ResultCallback callback;

    public SocialMediaCallback(SocialApi socialApi, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(@Nullable SocialMediaInfo o, int code, String msg) {
        // Code and message of a successful response are not passed on; o may be null.
        if (callback != null) {
            callback.onSuccess(o);
        }
    }
}

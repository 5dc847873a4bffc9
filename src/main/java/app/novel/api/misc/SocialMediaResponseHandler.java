/*
 * The SocialMediaInfo reply goes to a raw ResultCallback; success passes only the object, and
 * errors pass code and message.
 */
package app.novel.api.misc;

import androidx.annotation.Nullable;

import com.cylerix.android.novelcore.book.entity.SocialMediaInfo;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/** Reply of /sys/social_media_list: the app's social accounts, for the Me tab. */
public class SocialMediaResponseHandler extends AppCallback<SocialMediaInfo> {
    public final ResultCallback callback;

    public SocialMediaResponseHandler(SocialApi socialApi, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        // With no callback the reply is dropped.
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(@Nullable SocialMediaInfo o, int code, String msg) {
        // o may be null and is forwarded unchecked, so the callback sees null rather than an
        // error.
        if (callback != null) {
            callback.onSuccess(o);
        }
    }
}

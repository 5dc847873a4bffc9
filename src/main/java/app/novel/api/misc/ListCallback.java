/*
 * Passes a list-typed response on to a ResultCallback. Errors carry their code and message,
 * success carries only the list, and a null callback drops both.
 */
package app.novel.api.misc;

import androidx.annotation.Nullable;

import java.util.List;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class ListCallback extends AppCallback<List> {

    public final ResultCallback callback;

    public ListCallback(FeedbackApi feedbackApi, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(@Nullable List o, int code, String msg) {
        // The raw List is forwarded without any element type check.
        if (callback != null) {
            callback.onSuccess(o);
        }
    }
}

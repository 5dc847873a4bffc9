/*
 * Handles the result of posting a JsonArray of statistics. Success is ignored; on failure the same
 * array is posted again with the attempt count raised by one, but only while that count is below
 * 1.
 */
package app.novel.api.misc;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;

import app.util2.AppUtils;
import app.util3.net.callback.AppCallback;

public class RetryJsonArrayCallback extends AppCallback<Void> {

    public final int retryCount;
    public final JsonArray jsonArray;

    public RetryJsonArrayCallback(int retryCount, JsonArray jsonArray) {
        this.retryCount = retryCount;
        this.jsonArray = jsonArray;
    }

    @Override
    public void onError(int code, String msg) {
        // retry the upload once
        if (retryCount < 1) {
            // Example: a failure with retryCount 0 calls postStatistics(1, jsonArray); a later
            // failure at 1 sends nothing more.
            AppUtils.postStatistics(retryCount + 1, jsonArray);
        }
    }

    @Override
    public void onSuccess(@Nullable Void o, int code, String msg) {
    }

}

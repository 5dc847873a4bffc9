/*
 * Maps a ReceiveRewardInfo response onto a ResultCallback. Errors go through with code and
 * message, success delivers just the data object, and a null callback means the result is
 * discarded.
 */
package app.novel.api.misc;

import androidx.annotation.Nullable;

import com.cylerix.android.novelcore.common.entity.ReceiveRewardInfo;

import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

public class RewardInfoCallback extends AppCallback<ReceiveRewardInfo> {

    public final ResultCallback callback;

    public RewardInfoCallback(RewardApi rewardApi, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(@Nullable ReceiveRewardInfo o, int code, String msg) {
        // The response code and message are dropped here; only the possibly null info is
        // delivered.
        if (callback != null) {
            callback.onSuccess(o);
        }
    }
}

/*
 * Adapts an AppCallback reply to a ResultCallback. Success passes on only the data, without code
 * or message; errors pass code and message unchanged. With a null callback the reply is dropped.
 */
package app.config;

import app.novel.config.ConfigManager;
import app.util3.common.callback.ResultCallback;
import app.util3.net.callback.AppCallback;

/** Passes the reply of /user/reward_bonus (the bonus for a watched reward video) on to the callback. */
public class RewardBonusRequestCallback extends AppCallback<Object> {

    public final ConfigManager configManager;
    public final ResultCallback<Object> callback;

    public RewardBonusRequestCallback(ConfigManager configManager, ResultCallback<Object> callback) {
        this.configManager = configManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}

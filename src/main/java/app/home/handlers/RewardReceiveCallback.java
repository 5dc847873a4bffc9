/*
 * On a successful reward claim, reloads the user's info and bonus and shows a success toast. A
 * failure is only written to the log, and nothing is shown to the user.
 */
package app.home.handlers;

import com.cylerix.android.novel.R;

import app.core.CoreModule;
import app.util3.log.AppLog;
import app.util3.net.callback.AppCallback;
import app.util3.toast.ToastUtils;
import g.e.a.d.prompt.UserStatusHelper;

/**
 * Reply of /eventReward/receive (the reward of a wake-up push): on success the user's info and
 * wallet are reloaded so the reward shows, and the user is told.
 */
public class RewardReceiveCallback extends AppCallback<Object> {

    @Override
    public void onSuccess(Object data, int code, String msg) {
        UserStatusHelper helper = UserStatusHelper.instance;
        helper.refreshUserInfo();
        helper.requestBonus();
        // Without an app context the refreshes still run, and only the toast is skipped.
        if (CoreModule.appContext != null) {
            ToastUtils.show(CoreModule.appContext.getString(R.string.bonuscenter_toast_beginner_successful));
        }
    }

    @Override
    public void onError(int code, String msg) {
        AppLog.log("Novel", "eventReward/receive failed: " + code + " " + msg);
    }
}

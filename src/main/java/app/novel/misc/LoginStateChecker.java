/*
 * Periodic session check that runs on a shared singleton. A guest account is logged in again as a
 * guest. A signed-in account is logged out on the server, and then the app either reopens
 * MainActivity with a token_expired command or, when in the background, closes all activities.
 * Each branch is throttled by its own AppTimers timestamp, which is stamped before the work
 * starts.
 */
package app.novel.misc;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.cylerix.android.novel.home.MainActivity;

import java.util.HashMap;
import java.util.Objects;

import app.util2.AppUtils;
import app.core.http.HttpClient;
import app.settings.ApiConfig;
import app.user.account.ForwardingLoginCallback;
import app.user.account.LogoutCallback;
import app.user.account.UserAccountManager;
import app.main.AppSession;
import g.e.a.d.prompt.UserStatusHelper;

public final class LoginStateChecker implements Runnable {
    public static final LoginStateChecker instance = new LoginStateChecker();

    @Override
    public final void run() {
        Handler handler = AppTimers.mainHandler;
        UserStatusHelper instance2 = UserStatusHelper.INSTANCE;
        // Tourist: log in again, at most every 10 seconds
        if (instance2.isTourist() && System.currentTimeMillis() - AppTimers.lastTokenCheckTime > 10000) {
            // Stamping first means a failing login still waits 10 seconds before the next try;
            // both timestamps start at 0, so the first run of each branch always passes the
            // throttle.
            AppTimers.lastTokenCheckTime = System.currentTimeMillis();
            AppUtils.getInstance().getAccount().guestLogin(null);
        }
        // Logged-in user with expired token: log out, at most every 60 seconds
        if (!instance2.isTourist() && System.currentTimeMillis() - AppTimers.lastLogoutCheckTime > 60000) {
            AppTimers.lastLogoutCheckTime = System.currentTimeMillis();
            UserAccountManager account2 = AppUtils.getInstance().getAccount();
            // Throws NullPointerException when there is no account manager, before the logout
            // request is sent.
            Objects.requireNonNull(account2);
            ForwardingLoginCallback forwardingLoginCallback = new ForwardingLoginCallback(account2, null);
            String str = ApiConfig.primaryApiUrl;
            HashMap<String, Object> hashMap = new HashMap<>();
            HttpClient.getInstance().post("/user/logout", hashMap, new LogoutCallback(account2, forwardingLoginCallback));
            if (AppSession.isForeground()) {
                Context context = AppSession.instance.application;
                Intent intent = new Intent();
                intent.setClass(context, MainActivity.class);
                intent.setFlags(268435456);
                intent.putExtra("command", "token_expired");
                context.startActivity(intent);
            } else {
                AppSession.instance.finishAllActivities();
            }
        }
    }
}

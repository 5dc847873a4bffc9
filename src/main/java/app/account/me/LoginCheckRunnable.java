/*
 * Deferred task that asks AuthStateManager to check the login activity's auth state, but only
 * while the activity has no listeners registered.
 */
package app.account.me;

import app.auth.state.manager.AuthStateManager;
import com.cylerix.android.novel.account.view.LoginActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LoginCheckRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginCheckRunnable(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        LoginActivity loginActivity = this.activity;
        LoginActivity.Companion companion = LoginActivity.Companion;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        // If any listener is present, the check is skipped entirely.
        if (loginActivity.listeners.size() == 0) {
            AuthStateManager.check(loginActivity);
        }
    }
}

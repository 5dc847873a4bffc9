/*
 * Starts email login by recording the login type on the activity and showing a new email login
 * dialog on each tap.
 */
package app.account.me;

import android.view.View;

import app.account.source.EmailLoginDialog;
import com.cylerix.android.novel.account.view.LoginActivity;
import kotlin.jvm.internal.Intrinsics;

public final class EmailLoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public EmailLoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        LoginActivity.Companion companion = LoginActivity.Companion;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        // Facebook login sets 2 and Google sign-in sets 3, so this value tells the activity which
        // login path is active.
        loginActivity.loginType = 1;
        new EmailLoginDialog().show(loginActivity.getSupportFragmentManager(), "EmailLoginDialog");
    }
}

/*
 * Closes the login screen by finishing the activity when its close control is tapped; no result is
 * set here.
 */
package app.account.me;

import android.view.View;

import app.novel.webview.BaseActivity;
import com.cylerix.android.novel.account.view.LoginActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LoginCloseClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginCloseClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity baseActivity = this.activity;
        LoginActivity.Companion companion = LoginActivity.Companion;
        Intrinsics.checkNotNullParameter(baseActivity, "this$0");
        // The reference must be non-null, or the check above throws before finish runs.
        baseActivity.finish();
    }
}

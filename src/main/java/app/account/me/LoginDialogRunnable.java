/*
 * Deferred task that lets the user dismiss the login activity's alert dialog, either by pressing
 * back or by touching outside it.
 */
package app.account.me;

import android.app.AlertDialog;

import app.novel.webview.BaseActivity;
import com.cylerix.android.novel.account.view.LoginActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LoginDialogRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginDialogRunnable(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        BaseActivity baseActivity = this.activity;
        LoginActivity.Companion companion = LoginActivity.Companion;
        Intrinsics.checkNotNullParameter(baseActivity, "this$0");
        AlertDialog alertDialog = baseActivity.alertDialog;
        // If the activity has no alert dialog when the task runs, nothing changes.
        if (alertDialog != null) {
            alertDialog.setCancelable(true);
            baseActivity.alertDialog.setCanceledOnTouchOutside(true);
        }
    }
}

/*
 * A Runnable that, when run, asks RetainDialogs to show the retain dialog over the
 * BriraRenActivity it captured at construction.
 */
package app.briraren.signin;

import app.home.handlers.RetainDialogs;
import com.cylerix.android.novel.briraren.BriraRenActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ReloadBriraRenRunnable implements Runnable {
    public final BriraRenActivity activity;

    public ReloadBriraRenRunnable(BriraRenActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BriraRenActivity activity = this.activity;
        int selectedTabIndex = BriraRenActivity.Companion.getSelectedTabIndex();
        // The captured activity is checked for null, and the check throws before the dialog is
        // requested.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Shows the retain dialog for this screen with argument "0". ReloadBriraRenNewRunnable
        // passes the same value.
        RetainDialogs.showRetainDialog(activity, "0");
    }
}

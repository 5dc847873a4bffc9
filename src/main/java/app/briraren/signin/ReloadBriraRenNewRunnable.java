/*
 * A Runnable that, when run, asks RetainDialogs to show the retain dialog over the
 * BriraRenActivityNew it was built with.
 */
package app.briraren.signin;

import app.home.handlers.RetainDialogs;
import com.cylerix.android.novel.briraren.BriraRenActivityNew;
import kotlin.jvm.internal.Intrinsics;

public final class ReloadBriraRenNewRunnable implements Runnable {
    public final BriraRenActivityNew activity;

    public ReloadBriraRenNewRunnable(BriraRenActivityNew activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BriraRenActivityNew activity = this.activity;
        int defaultTab = BriraRenActivityNew.Companion.getDefaultTab();
        // A null activity reference throws here, before the dialog call is reached.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Shows the retain dialog for this screen with argument "0", the same value
        // ReloadBriraRenRunnable passes.
        RetainDialogs.showRetainDialog(activity, "0");
    }
}

/*
 * Shows a non-cancellable ban dialog over the current top activity, once per activity, and never
 * on the splash screen. The activity is recorded in the dialog's shared activity vector while the
 * companion's lock is held, so two runs cannot both show a dialog for it. The feedback listener is
 * attached after the lock is released.
 */
package app.novel.misc;

import android.app.Activity;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.home.SplashActivity;

import java.util.Vector;

import app.main.AppSession;
import app.promo2.UserBanDialog;
import app.util3.AppUtils;

public final class ActivityDialogShower implements Runnable {
    public static final ActivityDialogShower instance = new ActivityDialogShower();

    @Override
    public final void run() {
        Handler handler = AppTimers.mainHandler;
        Activity activity = AppSession.instance.getTopActivity();
        Vector<Activity> it = AppSession.instance.activities;
        if (activity != null && !(activity instanceof SplashActivity)) {
            UserBanDialog dialog = null;
            // The check and the add must happen under one lock; otherwise concurrent runs could
            // each see the activity as absent.
            synchronized (UserBanDialog.Companion) {
                Vector<Activity> vector = UserBanDialog.Companion.getActivities();
                // Show the dialog only once per live activity
                if (!vector.contains(activity) && (!activity.isFinishing() && !activity.isDestroyed())) {
                    vector.add(activity);
                    dialog = new UserBanDialog(activity, null);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow != null ? dialogWindow.getAttributes() : null;
                    if (lp != null) {
                        lp.width = -1;
                    }
                    if (lp != null) {
                        // Height is screen height minus status bar height, so the dialog fills the
                        // area below the status bar.
                        lp.height = AppUtils.getScreenHeight(activity) - AppUtils.getStatusBarHeight(activity);
                    }
                    if (lp != null) {
                        lp.gravity = 17;
                    }
                    if (dialogWindow != null) {
                        dialogWindow.setAttributes(lp);
                    }
                }

            }
            // dialog stays null when the activity was already registered or is finishing or
            // destroyed, so no listener is attached then.
            if (dialog != null) {
                FeedbackDialogListener listener = new FeedbackDialogListener(activity);
                dialog.listener = listener;
            }
        }
    }

}

/*
 * Shared dismiss listener. It clears the activity list held by UserBanDialog's companion and logs
 * dismiss2; the single INSTANCE holds no state.
 */
package app.promo2;

import android.content.DialogInterface;

import app.util3.log.AppLog;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        UserBanDialog.Companion.getActivities().clear();
        AppLog.log("dismiss2");
    }
}

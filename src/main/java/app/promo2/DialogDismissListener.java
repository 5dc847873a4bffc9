package app.promo2;

import android.content.DialogInterface;

import sdk.core.Logger;

/**
 * One shared instance. Any dismiss clears the static UserBanDialog.activities list.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        UserBanDialog.activities.clear();
        Logger.log("dismiss2");
    }
}

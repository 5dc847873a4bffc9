/*
 * Calls flush on the owning PopupQueue each time the dialog it is attached to is dismissed.
 */
package app.home.handlers;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PopupQueue owner;

    @Override  // android.content.DialogInterface$OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        final PopupQueue owner = this.owner;
        owner.flush();
    }

    public DialogDismissListener(PopupQueue owner) {
        this.owner = owner;
    }
}

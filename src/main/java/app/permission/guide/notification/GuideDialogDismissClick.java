/*
 * Handles the close tap on the notification permission dialog. It dismisses the dialog first, then
 * tells the listener's outer object that the dialog closed.
 */
package app.permission.guide.notification;

import android.view.View;

import app.novel.reader.purchase.GuideCloseCallback;

import kotlin.jvm.internal.Intrinsics;

public final class GuideDialogDismissClick implements View.OnClickListener {

    public final NotificationPermissionDialog dialog;

    @Override
    public final void onClick(View view) {
        NotificationPermissionDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
        NotificationPermissionDialog.Listener listener = dialog.listener;
        // A null listener skips the callback. A listener that is not a GuideCloseCallback throws
        // ClassCastException at the cast below.
        if (listener != null) {
            Intrinsics.checkNotNull(listener);
            ((GuideCloseCallback) listener).outer.onNotificationDialogClosed();
        }

    }

    public GuideDialogDismissClick(NotificationPermissionDialog notificationPermissionDialog) {
        this.dialog = notificationPermissionDialog;
    }
}

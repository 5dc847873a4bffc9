/*
 * Handles the grant tap on the notification permission dialog. The listener must be a
 * GuideCloseCallback whose activity is still alive. Then the tap logs a click event, opens
 * notification settings through that activity, dismisses the dialog and notifies the listener's
 * outer object. Otherwise the tap does nothing and the dialog stays open.
 */
package app.permission.guide.notification;

import android.app.Activity;
import android.view.View;

import app.novel.analytics.AgentHelper;
import app.novel.reader.purchase.GuideCloseCallback;
import app.util3.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class GuideDialogGrantClick implements View.OnClickListener {

    public final NotificationPermissionDialog dialog;

    @Override
    public final void onClick(View view) {
        NotificationPermissionDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        NotificationPermissionDialog.Listener listener = dialog.listener;
        if (listener != null) {
            Intrinsics.checkNotNull(listener);
            GuideCloseCallback guideCloseCallback = (GuideCloseCallback) listener;
            Activity activity = guideCloseCallback.activity;
            // A null, finishing or destroyed activity skips the whole step, including the dismiss
            // and the callback.
            if (activity != null && !activity.isFinishing() && !guideCloseCallback.activity.isDestroyed()) {
                AgentHelper.getInstance().logAllEvent("Noticegrant_Click");
                // Any exception from opening settings is printed and swallowed, so the dialog is
                // still dismissed and the callback still runs.
                try {
                    AppUtils.openNotificationSetting(guideCloseCallback.activity, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dialog.dismiss();
                guideCloseCallback.outer.onNotificationDialogClosed();
            }
        }

    }

    public GuideDialogGrantClick(NotificationPermissionDialog notificationPermissionDialog) {
        this.dialog = notificationPermissionDialog;
    }
}

/*
 * Bundles the activity and the PopUpPresenter for the notification-permission dialog's Listener.
 * Both are fixed at construction, and the class declares no methods of its own.
 */
package app.novel.reader.purchase;

import android.app.Activity;

import app.permission.guide.notification.NotificationPermissionDialog;

/**
 * Listener of the notification-permission dialog that PopUpPresenter shows: the dialog's buttons
 * use activity (to open the settings) and tell outer when the dialog is closed.
 */
public class GuideCloseCallback implements NotificationPermissionDialog.Listener {
    public final Activity activity;
    public final PopUpPresenter outer;

    public GuideCloseCallback(Activity activity, PopUpPresenter outer) {
        this.activity = activity;
        this.outer = outer;
    }
}

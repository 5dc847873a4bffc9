/*
 * Receives the remove-ads payment's outcome for the dialog that started it. Only success and the
 * two failures react; order creation is ignored.
 */
package app.promo2;

import com.cylerix.android.novel.R;

import app.util3.toast.ToastUtils;
import g.e.a.d.prompt.UserStatusHelper;

/**
 * Outcome of the remove-ads purchase started from RemoveAdDialog: a confirmed payment refreshes
 * the user's status (ads go away with it) and closes the dialog; a failed request is shown.
 */
public class PayCallback implements app.novel.misc.PayCallback {
    public final RemoveAdDialog dialog;

    public PayCallback(RemoveAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onOrderCreated() {
    }

    @Override
    public void onCreateOrderFailed() {
        // Order failure and request failure show the same server-error toast.
        ToastUtils.show(R.string.google_txt_pay_server);
    }

    @Override
    public void onRequestFailed() {
        ToastUtils.show(R.string.google_txt_pay_server);
    }

    @Override
    public void onPaySucceeded() {
        UserStatusHelper.INSTANCE.refreshUserInfo();
        // Dismissed only while still attached, and allowing state loss so a payment finishing
        // after the activity saved its state does not throw.
        if (dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }
}

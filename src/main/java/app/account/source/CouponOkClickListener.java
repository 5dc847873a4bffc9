/*
 * A click dismisses the held popup with state loss allowed, so closing still works after the host
 * has saved its instance state.
 */
package app.account.source;

import android.view.View;

/** "OK" on the coupon received popup: closes it. */
public final class CouponOkClickListener implements View.OnClickListener {
    public final CouponDialog dialog;

    public CouponOkClickListener(CouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissAllowingStateLoss();
    }
}

/*
 * Click handler for the coupon dialog's receive view. It hands the selected coupon to
 * onCouponReceived, then dismisses the dialog.
 */
package app.wallet.topup;

import android.view.View;

public class ReceiveClickListener implements View.OnClickListener {
        public final TopUpCouponDialog dialog;

        public ReceiveClickListener(TopUpCouponDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(View v) {
            TopUpCouponDialog dialog = this.dialog;

            dialog.listener.onCouponReceived(dialog.selectedCoupon);
            this.dialog.dialog.dismiss();
        }
    }

/*
 * Click handler for the coupon dialog's cancel view. It reports the dialog's current
 * selectedCoupon through onCouponSelected, then dismisses the dialog held in its dialog field.
 */
package app.wallet.topup;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
        public final TopUpCouponDialog dialog;

        public CancelClickListener(TopUpCouponDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(View v) {
            TopUpCouponDialog dialog = this.dialog;
            dialog.listener.onCouponSelected(dialog.selectedCoupon);

            this.dialog.dialog.dismiss();
        }
    }

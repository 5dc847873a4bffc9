/*
 * Holds the owning TopUpCouponDialog, so CouponSelectListener can reach that dialog after casting
 * the adapter's listener to this type.
 */
package app.wallet.topup;

public class CouponItemClickListener implements CouponAdapter.CouponClickListener {
        public final TopUpCouponDialog dialog;

        public CouponItemClickListener(TopUpCouponDialog dialog) {
            this.dialog = dialog;
        }
    }

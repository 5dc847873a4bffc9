/*
 * Handles a tap on one coupon row. It marks the row's position as selected in the CouponAdapter
 * and redraws every row. When the adapter has a listener, it also stores the row's coupon as the
 * dialog's selectedCoupon and rewrites the tip text with that coupon's bonus.
 */
package app.wallet.topup;

import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.Coupon;

public final class CouponSelectListener implements View.OnClickListener {
        public final int position;
        public final Coupon coupon;
        public final CouponAdapter adapter;

        @Override
        public void onClick(View v) {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            CouponAdapter.CouponClickListener listener = adapter.getListener();
            if (listener != null) {
                // The cast relies on the adapter's listener being the CouponItemClickListener that
                // TopUpCouponDialog installs.
                CouponItemClickListener itemListener = (CouponItemClickListener) listener;
                TopUpCouponDialog dialog = itemListener.dialog;
                dialog.selectedCoupon = coupon;
                String tip = String.format(dialog.getResources().getString(R.string.topup_coupon_copy), coupon.getBonus());
                itemListener.dialog.tipView.setText(tip);
            }
        }

        public CouponSelectListener(CouponAdapter adapter, int position, Coupon coupon) {
            this.adapter = adapter;
            this.position = position;
            this.coupon = coupon;
        }
}

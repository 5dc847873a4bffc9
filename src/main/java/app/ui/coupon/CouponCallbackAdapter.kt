/*
 * Passes TopUpAdapter purchase events to a CouponAdapter. A success refreshes the whole coupon
 * list before the adapter's listener hears of it.
 */
package app.ui.coupon

class CouponCallbackAdapter(
    val adapter: CouponAdapter
) : TopUpAdapter.TopUpActionListener {

    override fun onPurchaseSucceeded() {
        adapter.notifyDataSetChanged()
        adapter.listener?.onCouponsChanged()
    }


    override fun onPurchaseStarted() {
        adapter.listener?.onPurchaseStarted()

    }

    override fun closeProgressDialog() {
        adapter.listener?.onProgressClosed()
    }
}

/*
 * Shows coupons as a single-choice list. Each row displays the spending condition, the bonus and
 * the expiry. A row is drawn as checked only when its position equals selectedPosition. Every bind
 * gives the row a CouponSelectListener carrying this adapter, the row position and the coupon.
 */
package app.wallet.topup

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.StringUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.Coupon
import com.cylerix.android.novel.wallet.view.data.entity.parseLongToDate

open class CouponAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var coupons: MutableList<Coupon> = ArrayList()

    override fun getItemCount(): Int {
        return coupons.size
    }

    /**
     * Index of the checked coupon. It defaults to 0, so the first row shows as selected until it
     * is changed. Rows redraw their check state only when they are rebound.
     */
    var selectedPosition = 0

    var listener: CouponClickListener? = null

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        holder as CouponViewHolder
        val item: Coupon? = coupons[position]
        item?.run {
            // A missing currency falls back to "$" and a missing limit to 0. For example, a null
            // currency with limit 10 fills the condition text with "$10".
            holder.limitPriceView.text = String.format(holder.itemView.context.resources.getString(R.string.coupon_txt_condition), "${this.currency?: "$"}${this.limit_price ?: 0}")
            holder.bonusView.text = "${this.bonus?: 0}"
            holder.expireView.text = this.expire_time.parseLongToDate()

            for (i in 0 until coupons.size) {
                // This compares only this row's position, so each bind sets the row's own check
                // state.
                holder.checkView.isSelected = (position == selectedPosition)
            }

            // setOnClickListener replaces the listener from the recycled view's earlier bind, so
            // the click always carries the current position and coupon.
            holder.itemView.setOnClickListener(CouponSelectListener(this@CouponAdapter, position, this))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CouponViewHolder(parent)
    }

    interface CouponClickListener


    inner class CouponViewHolder(parent: ViewGroup) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(
                StringUtils.inflateLayout(parent, R.layout.list_item_coupon_content_dialog, parent, false)) {
        var bonusView: TextView = itemView.findViewById(R.id.tvBonusNum)
        var limitPriceView: TextView = itemView.findViewById(R.id.tvLimitPrice)
        var expireView: TextView = itemView.findViewById(R.id.tvExpireDate)
        var checkView: View = itemView.findViewById(R.id.view_check_app)

    }
}

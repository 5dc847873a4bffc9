/*
 * Lists coupons as one header row followed by one card per coupon. Each card holds its own
 * horizontal TopUpAdapter of the products that qualify for that coupon. Binding keeps the
 * PayUtil.allProducts entries priced at or above the coupon's limit price, sorts them with
 * PriceDescComparator, and passes them to the nested adapter with the coupon list and the selected
 * coupon. Purchase results come back through CouponCallbackAdapter, which refreshes this adapter
 * and forwards to its listener.
 */
package app.ui.coupon

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.novel.book.dialog.ItemSpaceDecoration
import app.novel.misc.PayManager as PayUtil
import app.wallet.topup.BaseListAdapter
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.Coupon
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import com.cylerix.android.novel.wallet.view.data.entity.parseLongToDate
import java.util.Collections

class CouponAdapter : BaseListAdapter<Coupon>() {

    override fun dataCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemCount(): Int {
        // A header row is counted only when at least one coupon exists, so an empty list shows no
        // rows at all; three coupons give 1 + 3 = 4 rows.
        val pageSize = if (dataCount() > 0) 1 else 0
        return pageSize + (items?.size ?: 0)
    }

    /**
     * Rows after the first report this value and get a CouponViewHolder; only type 0 produces a
     * HeaderViewHolder.
     */
    val headerViewType = 0x0001

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            else -> headerViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            HeaderViewHolder(parent)
        } else {
            CouponViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Row 0 is the header, so coupon rows read one index back: position 1 binds items[0].
        // Nothing is bound to the header holder.
        val currentItem = if (position == 0) null else items?.get(position - 1)
        if (holder is CouponViewHolder) {
            if (currentItem != null) {
                val condition = holder.itemView.context.resources.getString(R.string.coupon_txt_condition)
                // A missing currency falls back to "$" and a missing limit price to 0, so a coupon
                // with neither shows "$0" in the condition text.
                holder.limitPriceText.text = String.format(
                    condition,
                    "${currentItem.currency ?: "$"}${currentItem.limit_price ?: 0}"
                )
                holder.bonusText.text = (currentItem.bonus ?: 0).toString()
                holder.expireDateText.text = currentItem.expire_time.parseLongToDate()
                holder.itemView.setOnClickListener(
                    ToggleVisibilityClickListener(holder)
                )

                // products whose price reaches the coupon's limit price
                val list = ArrayList<ProductItem>()
                PayUtil.allProducts.forEach { item ->
                    val price1 = item.price
                    val price2 = currentItem.limit_price
                    // A product with no price, or a coupon with no limit price, is left out; with
                    // a limit of 5, a product at 4.99 is dropped and one at 5.0 is kept.
                    if (price1 != null && price2 != null && price1 >= price2.toFloat()) {
                        list.add(item)
                    }
                }

                // Any exception from sorting is swallowed, and binding goes on with the list in
                // whatever order it then has.
                try {
                    Collections.sort(list, PriceDescComparator())
                } catch (e: Exception) {

                }


                // A new nested adapter and layout manager are attached on every bind, so a
                // recycled card shows only the current coupon's products.
                val adapter = TopUpAdapter()

                holder.productRecycler.layoutManager = LinearLayoutManager(
                    holder.bonusText.context,
                    LinearLayoutManager.HORIZONTAL, false
                )
                holder.productRecycler.adapter = adapter
                // Holders are recycled, so the spacing decoration is added only once; adding it on
                // every bind would stack the gaps.
                if (holder.productRecycler.itemDecorationCount == 0) {
                    holder.productRecycler.addItemDecoration(
                        ItemSpaceDecoration(
                            holder.productRecycler.context.resources.getDimension(R.dimen.dp_20)
                                .toInt(),
                            holder.productRecycler.context.resources.getDimension(R.dimen.dp_0).toInt()
                        )
                    )
                }
                // The nested adapter removes the used coupon from this list object after a
                // successful payment check, and CouponCallbackAdapter then refreshes this adapter.
                adapter.coupons = items
                adapter.selectedCoupon = currentItem
                adapter.listener = CouponCallbackAdapter(this)
                adapter.productItems.clear()
                adapter.productItems.addAll(list)
                adapter.notifyDataSetChanged()
            }
        }
    }

    class HeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_coupon_header,
            parent,
            false
        )
    )

    inner class CouponViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_coupon_content,
            parent,
            false
        )
    ) {
        val bonusText = itemView.findViewById<TextView>(R.id.tvBonusNum)
        val limitPriceText = itemView.findViewById<TextView>(R.id.tvLimitPrice)
        val expireDateText = itemView.findViewById<TextView>(R.id.tvExpireDate)
        val productRecycler = itemView.findViewById<RecyclerView>(R.id.rv_top_up)
    }

    /**
     * Receives the events that CouponCallbackAdapter forwards: coupons changed after a successful
     * check, purchase started, and progress closed.
     */
    interface CouponActionListener {
        fun onCouponsChanged()

        fun onPurchaseStarted()

        fun onProgressClosed()
    }

    var listener: CouponActionListener? = null
}

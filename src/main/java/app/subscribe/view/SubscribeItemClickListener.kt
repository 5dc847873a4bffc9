/*
 * A click passes the bound product to the item view's buyClick listener, if one is set.
 */
package app.subscribe.view

import android.view.View
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem

class SubscribeItemClickListener(val itemView: SubscribeItemView, val product: ProductItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        itemView.buyClick?.onBuyClick(product)
    }
}

/*
 * A product card that inflates item_subscribe into itself. updateSelection restyles the card for
 * the selected or unselected state, and SubscribeItemClickListener calls buyClick when the card is
 * tapped.
 */
package app.subscribe.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem

class SubscribeItemView(context: Context) : LinearLayout(context, null, 0) {
    /**
     * Set by the owner and read when the card is tapped; while it is null, a tap does nothing.
     */
    var buyClick: BuyClickListener? = null

    private val viewCache = HashMap<Int, View>()

    /** A child view by id, looked up once and then kept. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        // On a miss, the found view is stored, so later calls for the same id skip the tree
        // search; the cast trusts the caller's T.
        return (viewCache[id] ?: findViewById<T>(id).also { viewCache[id] = it }) as T
    }

    init {
        // With attachToRoot true, the layout's views become children of this LinearLayout, so the
        // ids below resolve against this card.
        LayoutInflater.from(context).inflate(R.layout.item_subscribe, this, true)
    }

    interface BuyClickListener {
        fun onBuyClick(productItem: ProductItem)
    }

    fun updateSelection(productItem: ProductItem, isSelect: Boolean) {
        if (isSelect) {
            this.findViewById<AppCompatImageView>(R.id.iv_selected).setVisibility(View.VISIBLE)
            // Only power_type 1, 2 and 6 pick a background; any other value, or null, changes only
            // the check mark and keeps the current background.
            when (productItem.power_type?.toInt()) {
                1 -> findViewById<RelativeLayout>(R.id.rl_card).setBackgroundResource(R.drawable.shape_bg_gradient_normal_card_selected_y8)
                2 -> findViewById<RelativeLayout>(R.id.rl_card).setBackgroundResource(R.drawable.shape_bg_gradient_supper_card_selected_y8)
                6 -> findViewById<RelativeLayout>(R.id.rl_card).setBackgroundResource(R.drawable.shape_bg_gradient_year_card_selected_y8)
            }
        } else {
            this.findViewById<AppCompatImageView>(R.id.iv_selected).setVisibility(View.GONE)
            when (productItem.power_type?.toInt()) {
                1 -> findViewById<RelativeLayout>(R.id.rl_card).setBackgroundResource(R.drawable.shape_bg_gradient_normal_card_y8)
                2 -> findViewById<RelativeLayout>(R.id.rl_card).setBackgroundResource(R.drawable.shape_bg_gradient_supper_card_y8)
                6 -> findViewById<RelativeLayout>(R.id.rl_card).setBackgroundResource(R.drawable.shape_bg_gradient_year_card_y8)
            }
        }
    }

}

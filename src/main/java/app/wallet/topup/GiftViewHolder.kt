/*
 * Holds one gift-history row. It inflates the gift layout through StringUtils and looks up its
 * title, count, coins and date text views and its icon view once for reuse during binding.
 */
package app.wallet.topup

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.StringUtils
import com.cylerix.android.novel.R

open class GiftViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(StringUtils.inflateNamed(parent, "parent", R.layout.list_item_gift, parent, false)) {
    var titleView: TextView = itemView.findViewById(R.id.tvTitle)
    var giftCountView: TextView = itemView.findViewById(R.id.tvGiftCount)
    var coinsView: TextView = itemView.findViewById(R.id.tvCoins)
    var dateView: TextView = itemView.findViewById(R.id.tvDate)
    var iconView: ImageView = itemView.findViewById(R.id.ivGift)
}

/*
 * Holds one purchase-history row. It inflates the row layout through StringUtils and looks up its
 * title, chapter, coins and date text views once, so binding does not search the view tree again.
 */
package app.wallet.topup

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.StringUtils
import com.cylerix.android.novel.R

open class BookPurchaseHistoryViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(StringUtils.inflateNamed(parent, "parent", R.layout.list_item_book_purchase_history, parent, false)) {
    var titleView: TextView = itemView.findViewById(R.id.tvTitle)
    var chapterView: TextView = itemView.findViewById(R.id.tvChapter)
    var coinsView: TextView = itemView.findViewById(R.id.tvCoins)
    var dateView: TextView = itemView.findViewById(R.id.tvDate)
}

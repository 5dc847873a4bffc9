/*
 * Holds one top-up history row. It inflates the row layout through StringUtils, caches the title,
 * price and date text views, and gives the adapter a helper for reading string resources.
 */
package app.wallet.topup

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.util.StringUtils
import com.cylerix.android.novel.R

open class TopUpHistoryViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(StringUtils.inflateNamed(parent, "parent", R.layout.list_item_top_up_history, parent, false)) {
    val titleView: TextView = itemView.findViewById(R.id.tvTitle)
    val priceView: TextView = itemView.findViewById(R.id.tvPrice)
    val dateView: TextView = itemView.findViewById(R.id.tvDate)

    /**
     * Reads a string through the row's context and returns an empty string if that chain yields
     * null.
     */
    fun resText(@StringRes resId: Int): String {
        return itemView.context?.resources?.getString(resId) ?: ""
    }
}

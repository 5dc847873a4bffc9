/*
 * Holds the views of a plain account-list row inflated from the content layout; AccountListAdapter
 * fills them when binding.
 */
package app.account.me

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R

open class ContentViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_account_content, parent, false)
    ){
    /**
     * Lookups use nullable types, so a missing id leaves the field null and the adapter's safe
     * calls skip it.
     */
    var icon = itemView.findViewById<ImageView?>(R.id.iv)
    var titleView = itemView.findViewById<TextView?>(R.id.tvTitle)
    var subTitleView = itemView.findViewById<TextView?>(R.id.tvSubTitle)
    var subTitle2View = itemView.findViewById<TextView?>(R.id.tvSubTitle2)
    var redDotView = itemView.findViewById<ImageView?>(R.id.iv_item_red)
}

/*
 * Shows subscription entries as an endless, repeating list: getItemCount reports Int.MAX_VALUE and
 * each position is taken modulo the list size. Each bound item gets the entry's avatar and
 * nickname in the round image view, the nickname in the name text, and the book name below it.
 */
package app.ui.newyear

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R
import com.cylerix.android.novel.account.view.CircleImageView
import com.cylerix.android.novel.wallet.view.data.entity.SubscriptionItem

class SubscriberAdapter(val bookInfos: ArrayList<SubscriptionItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as SubscriberHolder
        // With an empty list nothing is bound, so the inflated views keep whatever the layout
        // defines.
        if (bookInfos.isNotEmpty()) {
            // For example, with 4 entries position 9 shows index 1.
            val subscription = bookInfos[position % bookInfos.size]
            holder.avatarView.bind(
                subscription.avatar,
                subscription.nick_name,
                true,
                -1L
            )
            holder.nameView.text = subscription.nick_name
            holder.bookNameView.text = subscription.book_name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SubscriberHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vip_year_subinfo, parent, false))
    }

    // Endless list; positions wrap around the data
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    inner class SubscriberHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatarView: CircleImageView = itemView.findViewById<CircleImageView>(R.id.ivCover)!!
        var nameView: TextView = itemView.findViewById<TextView>(R.id.tvName)!!
        var bookNameView: TextView = itemView.findViewById<TextView>(R.id.tvBookName)!!
    }
}

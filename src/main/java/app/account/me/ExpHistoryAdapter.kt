/*
 * Feeds a RecyclerView with experience history rows, binding each UserExpDetailInfo to an
 * ExpHistoryViewHolder's four text views.
 */
package app.account.me

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.parseLongToDate
import com.cylerix.android.novelcore.userinfo.entity.UserExpDetailInfo

class ExpHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set from outside; while it is null the list shows zero rows. After replacing it, callers
     * must notify the adapter so that RecyclerView redraws.
     */
    @JvmField
    var items: ArrayList<UserExpDetailInfo>? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var item = items?.get(position)
        // onCreateViewHolder always returns this type, so this check only skips binding for
        // holders that come from elsewhere.
        if (holder is ExpHistoryViewHolder) {
            item?.let {
                holder.titleView.text = it.book_name
                // If chapter_count is 3 and start_chapter_number is 12, the text is the start
                // string formatted with "12", a space, then the count string formatted with "3". A
                // count of 1 or less shows chapter_title alone.
                holder.descView.text = if (it.chapter_count > 1) String.format(holder.itemView.context.resources.getString(R.string.wallet_txt_start), it.start_chapter_number.toString()) + " " + String.format(holder.itemView.context.resources.getString(R.string.wallet_txt_chapter_number), it.chapter_count.toString()) else it.chapter_title
                holder.dateView.text = parseLongToDate(it.create_time)
                // For example, an exp of 5 shows "EXP+5".
                holder.expView.text = "EXP+" + it.exp
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ExpHistoryViewHolder(parent)
    }
}

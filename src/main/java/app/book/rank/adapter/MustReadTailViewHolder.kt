/*
 * Holds the tail row of the must-read list, inflated from book_must_read_item_tail, and exposes
 * the layout that MustReadAdapter wires to its more-info click listener.
 */
package app.book.rank.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.StringUtils
import com.cylerix.android.novel.R

/**
 * 名  称：必读 尾部的viewholder
 */
class MustReadTailViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(StringUtils.inflateNamed(parent, "parent", R.layout
    .book_must_read_item_tail, parent, false)) {
    /**
     * This is null if the layout lacks ll_more_info, so the adapter uses a safe call.
     */
    val moreInfoLayout: LinearLayout? = itemView.findViewById(R.id.ll_more_info)

    companion object {
        const val tailType: Int = 0    // 标示尾部的type
    }
}

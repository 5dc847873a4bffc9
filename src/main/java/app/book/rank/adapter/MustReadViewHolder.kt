/*
 * Holds one book row of the must-read list, inflated from book_must_read_item, with each view
 * looked up once by id. Every field is nullable, so a missing id yields null. MustReadAdapter
 * reaches these fields through safe calls, or through non-null assertions for some of them.
 */
package app.book.rank.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.StringUtils
import com.cylerix.android.novel.R

/**
 * 名  称：必读 item 的viewHolder
 */
class MustReadViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(StringUtils.inflateNamed(parent, "parent", R.layout
    .book_must_read_item, parent, false)) {
    val coverImage: AppCompatImageView? = itemView.findViewById(R.id.iv_img)//封面
    val nameText: TextView? = itemView.findViewById(R.id.tv_name)
    val authorText: TextView? = itemView.findViewById(R.id.tv_author)
    val scoreText: TextView? = itemView.findViewById(R.id.tv_score)
    /**
     * Shows either the editor's recommendation or the book description, as decided by the adapter.
     */
    val editText: TextView? = itemView.findViewById(R.id.tv_deit)
    val itemLayout: RelativeLayout? = itemView.findViewById(R.id.ll_must_read_item)
    val signText: TextView? = itemView.findViewById(R.id.tv_sign)
    val signImage: AppCompatImageView? = itemView.findViewById(R.id.iv_sign)
    val labelLayout: LinearLayout? = itemView.findViewById(R.id.ll_label)
}

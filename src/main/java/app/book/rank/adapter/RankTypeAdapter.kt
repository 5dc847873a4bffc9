/*
 * Shows the rank categories as a selectable list and tracks which one is selected.
 * onBindViewHolder styles each row by its distance from selectedIndex: the selected row and its
 * two neighbours share the c1 background, and the neighbours get top or center shapes. selectType
 * takes a 1-based index, wraps it around the ends, stores it 0-based, redraws every row and tells
 * typeListener. A tapped row goes to PageNextClickListener, which receives the adapter and the row
 * position.
 */
package app.book.rank.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.StringUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookrank.entity.LocalBookRankTypeInfo

class RankTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var typeListener: OnTypeSelectedListener? = null
    var types: MutableList<LocalBookRankTypeInfo> = ArrayList()
    /**
     * 0-based index of the highlighted row; it starts at the first category.
     */
    var selectedIndex = 0

    override fun getItemCount(): Int {
        return types.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TypeViewHolder
        val type: LocalBookRankTypeInfo = types[position]
        // With selectedIndex 2, row 2 gets no content shape, row 1 gets the top shape, row 3 gets
        // the center shape, and every other row gets the c1_1 background.
        if (position == selectedIndex) {
            StringUtils.setBackgroundColorRes(viewHolder.itemView, R.color.color_bg_c1, viewHolder.parentBg)
            viewHolder.contentBg.setBackgroundResource(0)
        } else if (position == selectedIndex - 1) {
            StringUtils.setBackgroundColorRes(viewHolder.itemView, R.color.color_bg_c1, viewHolder.parentBg)
            viewHolder.contentBg.setBackgroundResource(R.drawable.shape_bg_rank_type_top)
        } else if (position == selectedIndex + 1) {
            StringUtils.setBackgroundColorRes(viewHolder.itemView, R.color.color_bg_c1, viewHolder.parentBg)
            viewHolder.contentBg.setBackgroundResource(R.drawable.shape_bg_rank_type_center)
        } else {
            StringUtils.setBackgroundColorRes(viewHolder.itemView, R.color.color_bg_c1_1, viewHolder.parentBg)
            viewHolder.contentBg.setBackgroundResource(0)
        }
        viewHolder.icon.setImageResource(type.iconResId)
        viewHolder.nameText.text = type.name
        // A new listener is attached on each bind and captures the position as it was at bind
        // time.
        viewHolder.itemView.setOnClickListener(PageNextClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TypeViewHolder(StringUtils.inflateChecked(parent, R.layout.item_book_rank_type, parent, false,
            "from(parent.context).inf\u2026rank_type, parent, false)"))
    }

    /**
     * index is 1-based. Below 1 it wraps to the last category and above the size it wraps to 1.
     * With 5 types, 0 becomes 5 and 6 becomes 1, stored as selectedIndex 4 and 0. With an empty
     * list, the index ends as 0 or 1 and fails the range check, so false is returned and nothing
     * changes.
     */
    fun selectType(index: Int): Boolean {
        var selectIndex = index
        if (selectIndex < 1) {
            selectIndex = types.size
        }
        if (selectIndex > types.size) {
            selectIndex = 1
        }
        // 正常的切换顺序
        return if (selectIndex >= 1 && selectIndex < types.size + 1) {
            selectedIndex = selectIndex - 1
            // A full refresh is needed because the old and new selections and their neighbours all
            // change style.
            notifyDataSetChanged()
            typeListener?.onTypeSelected(selectedIndex)
            return true
        } else {
            false
        }
    }

    /**
     * Views are looked up once at creation, and the casts throw if an id is missing.
     */
    inner class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById<View>(R.id.icon) as ImageView
        val nameText: TextView = itemView.findViewById<View>(R.id.name) as TextView
        val parentBg: View = itemView.findViewById<View>(R.id.parentBg) as View
        val contentBg: View = itemView.findViewById<View>(R.id.contentBg) as View
    }

    interface OnTypeSelectedListener {
        fun onTypeSelected(position: Int)
    }
}

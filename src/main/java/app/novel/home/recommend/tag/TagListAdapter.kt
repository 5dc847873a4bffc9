/*
 * Adapts groups of book tags to a RecyclerView: each row shows a group name above a flow layout of
 * tag chips. Binding rebuilds a row's chips from scratch, putting tags with is_point 1 first with
 * a hot icon, then those with is_point 0. Each chip gets a BookTagClickListener. tagItems is
 * public and mutable; the adapter never notifies itself, so callers that change it must do so.
 */
package app.novel.home.recommend.tag

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R
import com.cylerix.android.novel.utils.views.FlowLayout
import com.cylerix.android.novelcore.book.entity.BookTagInfo
import com.cylerix.android.novelcore.home.entity.HomeGroupTagItemInfo

/**
 * 标签
 */
class TagListAdapter(var context: Context, var inflater: LayoutInflater?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var tagItems = mutableListOf<HomeGroupTagItemInfo>()

    override fun getItemCount(): Int {
        return tagItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TagViewHolder

        val itemInfo = tagItems.get(position)
        val labelList = itemInfo.bookTagItems
        // Tags whose is_point is neither 0 nor 1 match neither filter and are not shown. Order
        // within each group follows the source list, so [A(0), B(1), C(0)] becomes B, A, C.
        val red = labelList?.filter {
            it.is_point == 1
        }
        val black = labelList?.filter {
            it.is_point == 0
        }

        val sortedLabelList = mutableListOf<BookTagInfo>()
        if (red != null) {
            sortedLabelList.addAll(red)
        }
        if (black != null) {
            sortedLabelList.addAll(black)
        }

        // Recycled holders still carry chips from their previous row, so these are cleared before
        // this row's chips are added.
        viewHolder.flowLayout.removeAllViews()
        for (bookTagInfo in sortedLabelList) {

            // Tags with a null or empty name get no chip.
            if (TextUtils.isEmpty(bookTagInfo.tag_name)) {
                continue
            }
            val view1 = inflater?.inflate(R.layout.tv_label_new_style_two, viewHolder.flowLayout, false)
            val tv_title_home = view1?.findViewById<TextView>(R.id.tv_title_home)
            val iv_hot_home = view1?.findViewById<AppCompatImageView>(R.id.iv_hot_home)
            val ll_hot_home = view1?.findViewById<LinearLayout>(R.id.ll_hot_home)
            tv_title_home?.text = bookTagInfo.tag_name
            if (bookTagInfo.is_point == 1) {
                iv_hot_home?.visibility = View.VISIBLE
            } else {
                iv_hot_home?.visibility = View.GONE
            }
            // The listener receives the adapter and the tag, and clicks are taken on the wrapping
            // layout rather than on the text or the icon.
            ll_hot_home?.setOnClickListener(BookTagClickListener(this, bookTagInfo))
            viewHolder.flowLayout.addView(view1)
        }
        viewHolder.titleView.text = itemInfo.groupName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_rv_label, parent, false)
        return TagViewHolder(view)
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flowLayout: FlowLayout = itemView.findViewById(R.id.novel_label)!!
        val titleView: TextView = itemView.findViewById(R.id.tv_label_title)!!
    }
}

/*
 * Fills a ranked list of books in which the first three rows get medal images and later rows get a
 * number. onBindViewHolder reads the BookInfo at each position and sets the free marker, read
 * count, up to two tag labels, rounded cover, title, author and rank. It then attaches a
 * BookClickListener that holds both the position and the book. Tags are ordered with is_point 1
 * before is_point 0, and only the first two are shown. The rank comes purely from the row
 * position, so books must already be in rank order.
 */
package app.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.novel.image.ImageLoader
import app.novel.misc.NovelHelper
import com.cylerix.android.novel.R
import com.cylerix.android.novel.common.view.SearchLabelView
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.BookTagInfo

class RankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows in rank order; index 0 is shown as first place.
     */
    var books: MutableList<BookInfo> = ArrayList()

    /**
     * Receives taps along with the tapped book; while it is null, taps do nothing.
     */
    var listener: OnBookClickListener? = null

    override fun getItemCount() = books.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RankViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_book_rank, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates RankViewHolder.
        holder as RankViewHolder
        (books[position])?.let {
            // 免费标识
            if (it.charge_start_chapter == 0) {
                // charge_start_chapter 0 marks the book free; both branches set visibility so a
                // recycled row does not keep the previous marker.
                holder.freeIcon?.visibility = View.VISIBLE
            } else {
                holder.freeIcon?.visibility = View.GONE
            }

            //热力值
            holder.hotReadNum.text =
                NovelHelper.formatCountShort(it.read_count.toFloat())
            // 标签：is_point == 1 的排在前面
            val listBean = it.book_tag_items
            // Stays null when book_tag_items is null, and then no labels are collected.
            var listBeanTrue: MutableList<BookTagInfo>? = null
            if (listBean != null) {
                listBeanTrue = ArrayList()
                for (item in listBean) {
                    if (item.is_point == 1) {
                        listBeanTrue.add(item)
                    }
                }
            }
            // Tags whose is_point is neither 0 nor 1 fall into neither list and are never shown.
            var listBeanFalse: MutableList<BookTagInfo>? = null
            if (listBean != null) {
                listBeanFalse = ArrayList()
                for (item in listBean) {
                    if (item.is_point == 0) {
                        listBeanFalse.add(item)
                    }
                }
            }
            // Example: tags A(0), B(1), C(0) give labels B, A, C; B goes to label1, A goes to
            // label2, and C is not shown.
            val labels = ArrayList<BookTagInfo>()
            if (listBeanTrue != null) {
                labels.addAll(listBeanTrue)
            }
            if (listBeanFalse != null) {
                labels.addAll(listBeanFalse)
            }
            // With no tags label1 is hidden, and with fewer than two tags label2 is hidden.
            if (labels.isNotEmpty()) {
                holder.label1.setBackgroud(labels[0])
            } else {
                holder.label1.visibility = View.GONE
            }
            if (labels.size > 1) {
                holder.label2.setBackgroud(labels[1])
            } else {
                holder.label2.visibility = View.GONE
            }

            ImageLoader.loadRoundedCorners(
                holder.itemView.context,
                NovelHelper.resolveUrl(it.book_cover_thumb),
                holder.itemView.context.resources.getDimension(R.dimen.dp_6).toInt()
            ).into(holder.cover)
            holder.name.text = it.book_name
            holder.author.text = it.author_nick_name
            // The shown rank is position + 1. Positions 0 to 2 use the ranking1 to ranking3 images
            // and hide the number. From position 3 on, the badge is hidden and the number shows,
            // for example 4 for position 3.
            when (position) {
                0 -> {
                    holder.rankBadge.visibility = View.VISIBLE
                    holder.rankBadge.setImageResource(R.drawable.ranking1)
                    holder.rankNum.visibility = View.GONE
                }
                1 -> {
                    holder.rankBadge.visibility = View.VISIBLE
                    holder.rankBadge.setImageResource(R.drawable.ranking2)
                    holder.rankNum.visibility = View.GONE
                }
                2 -> {
                    holder.rankBadge.visibility = View.VISIBLE
                    holder.rankBadge.setImageResource(R.drawable.ranking3)
                    holder.rankNum.visibility = View.GONE
                }
                else -> {
                    holder.rankBadge.visibility = View.GONE
                    holder.rankNum.visibility = View.VISIBLE
                    holder.rankNum.text = (position + 1).toString()
                }
            }

            // The bound book is passed along with the position, so the receiver does not need to
            // look it up in books again.
            holder.itemView.setOnClickListener(BookClickListener(position, it))
        }
    }

    /**
     * Looks up each child view once at creation for reuse on every bind.
     */
    inner class RankViewHolder(itemView: android.view.View) :
        RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById(R.id.image)
        val name: TextView = itemView.findViewById(R.id.bookName)
        val author: TextView = itemView.findViewById(R.id.authorName)
        val rankBadge: ImageView = itemView.findViewById(R.id.rankBg)
        val rankNum: TextView = itemView.findViewById(R.id.rankNum)
        val label1: SearchLabelView = itemView.findViewById(R.id.tv_label)
        val label2: SearchLabelView = itemView.findViewById(R.id.tv_label2)
        /**
         * Declared nullable, but the cast to ImageView is non-null, so a missing iv_free view
         * fails here instead of leaving null.
         */
        val freeIcon: ImageView? = itemView.findViewById<View>(R.id.iv_free) as ImageView
        val hotReadNum: TextView = itemView.findViewById(R.id.tvHotReadNum)
    }

    /**
     * Captures the position and the BookInfo as they were at bind time.
     */
    inner class BookClickListener(
        private val position: Int,
        private val info: BookInfo
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            listener?.onBookClick(position, info)
        }
    }

    /**
     * bg is the BookInfo that was bound at pos.
     */
    interface OnBookClickListener {
        fun onBookClick(pos: Int, bg: BookInfo)
    }
}

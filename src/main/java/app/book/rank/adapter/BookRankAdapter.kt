/*
 * Shows a ranked list of books in a RecyclerView, one row per entry in books, filling cover, name,
 * author, serial status, a free badge and a rank mark from each BookInfo. onCreateViewHolder
 * always builds a RankViewHolder, whose views are looked up once, and onBindViewHolder fills it
 * for each position. The books property has no setter logic, so callers who replace or change it
 * must notify the adapter themselves. A tapped row hands the adapter, position and book to a
 * BookItemClickListener, and through the adapter that listener can reach clickListener.
 */
package app.book.rank.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.novel.image.ImageLoader
import app.novel.misc.NovelHelper
import app.util.StringUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookInfo

/**
 * 名  称： BookRankAdapter
 */
class BookRankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only stored here; BookItemClickListener receives this adapter and can read it from there.
     */
    var clickListener: OnBookClickListener? = null
    /**
     * List order is rank order: index 0 is drawn as first place.
     */
    var books: MutableList<BookInfo> = ArrayList()

    override fun getItemCount(): Int {
        return books.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates RankViewHolder.
        val viewHolder = holder as RankViewHolder
        val book: BookInfo? = books[position]
        // For a null entry the whole bind is skipped, so the recycled row keeps whatever it last
        // showed.
        book?.let {
            val bookUrl: String? = NovelHelper.resolveUrl(book.book_cover_thumb)
            // Corner radius is the dp_6 dimension, read through the item view and cut to whole
            // pixels.
            ImageLoader.loadRounded(viewHolder.itemView.context, bookUrl, StringUtils.getViewDimension
            (viewHolder.itemView, R.dimen.dp_6).toInt())
                .into(viewHolder.coverImage)
            viewHolder.nameText.text = book.book_name

            // serial_status 1 selects the ongoing text and t3 color; every other value selects the
            // complete text and c5 color.
            viewHolder.statusText.text = if (book.serial_status == 1) {
                viewHolder.itemView.context.getString(R.string.book_txt_ongoing)
            } else {
                viewHolder.itemView.context.getString(R.string.book_txt_complete)
            }
            viewHolder.statusText.setTextColor(ContextCompat.getColor(viewHolder.itemView.context,
                if (book.serial_status == 1) R.color.color_text_t3 else R.color.color_bg_c5))
            viewHolder.authorText.text = book.author_nick_name
            // The badge shows only when charge_start_chapter is exactly 0; both branches set
            // visibility, so a recycled row never keeps a stale badge.
            if (book.charge_start_chapter == 0) {
                viewHolder.freeImage.visibility = View.VISIBLE
            } else {
                viewHolder.freeImage.visibility = View.GONE
            }
            // Positions 0 to 2 show a medal image and hide the number; later positions show
            // position + 1, so position 3 shows 4. Every branch sets both views, which resets
            // recycled rows.
            when (position) {
                0 -> {
                    viewHolder.rankBg.visibility = View.VISIBLE
                    viewHolder.rankBg.setImageResource(R.drawable.ranking1)
                    viewHolder.rankNum.visibility = View.GONE

                }
                1 -> {
                    viewHolder.rankBg.visibility = View.VISIBLE
                    viewHolder.rankBg.setImageResource(R.drawable.ranking2)
                    viewHolder.rankNum.visibility = View.GONE
                }
                2 -> {
                    viewHolder.rankBg.visibility = View.VISIBLE
                    viewHolder.rankBg.setImageResource(R.drawable.ranking3)
                    viewHolder.rankNum.visibility = View.GONE
                }
                else -> {
                    viewHolder.rankBg.visibility = View.GONE
                    viewHolder.rankNum.visibility = View.VISIBLE
                    viewHolder.rankNum.text = (position + 1).toString()
                }
            }
            // A new listener is attached on each bind and captures the position as it was at bind
            // time.
            viewHolder.itemView.setOnClickListener(BookItemClickListener(this, position, book))
        }
    }

    /**
     * viewType is ignored because every row uses item_book_rank.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RankViewHolder(StringUtils.inflateChecked(parent, R.layout.item_book_rank, parent, false,
            "from(parent.context).inf\u2026book_rank, parent, false)"))
    }

    /**
     * The casts throw if the layout lacks one of these ids or uses a different view class for it.
     */
    inner class RankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: ImageView = itemView.findViewById<View>(R.id.image) as ImageView
        val nameText: TextView = itemView.findViewById<View>(R.id.bookName) as TextView
        val authorText: TextView = itemView.findViewById<View>(R.id.authorName) as TextView
        val statusText: TextView = itemView.findViewById<View>(R.id.novelStatus) as TextView
        val rankBg: ImageView = itemView.findViewById<View>(R.id.rankBg) as ImageView
        val rankNum: TextView = itemView.findViewById<View>(R.id.rankNum) as TextView
        val freeImage: ImageView = itemView.findViewById<View>(R.id.iv_free) as ImageView
    }

    /**
     * Carries the tapped row's position and its book.
     */
    interface OnBookClickListener {
        fun onBookClick(position: Int, bookInfo: BookInfo)
    }
}

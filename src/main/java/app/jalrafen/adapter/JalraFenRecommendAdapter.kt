/*
 * Shows BookInfo entries as recommendation rows. onCreateViewHolder inflates one layout into a
 * BookViewHolder that finds its child views once, and onBindViewHolder fills those views from
 * bookList by position. Row clicks are reported to the optional listener as positions in bookList.
 */
package app.jalrafen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.novel.image.ImageLoader
import app.novel.misc.NovelHelper
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookInfo

import java.text.DecimalFormat

class JalraFenRecommendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read directly by getItemCount and onBindViewHolder. The adapter never notifies itself, so
     * whoever changes this list must tell RecyclerView.
     */
    var bookList: MutableList<BookInfo> = mutableListOf()
    var onItemClickListener: OnItemClickListener? = null


    override fun getItemCount(): Int {
        return bookList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BookViewHolder
        val info = bookList[position]
        val ctx = holder.itemView.context
        ImageLoader.loadRounded(viewHolder.itemView.context, NovelHelper.buildImageUrl(info.book_cover_thumb),
            ctx.resources.getDimensionPixelSize(R.dimen.dp_6)).into(viewHolder.cover)
        viewHolder.bookName.text = info.book_name
        viewHolder.author.text = info.author_nick_name
        // serial_status 1 picks the ongoing text and color_text_t3; any other value is shown as
        // complete in color_bg_c5.
        viewHolder.status.text = ctx.getString(if (info.serial_status == 1) R.string.book_txt_ongoing else R.string.book_txt_complete)
        viewHolder.status.setTextColor(
            viewHolder.itemView.context.resources.getColor(if (info.serial_status == 1) R.color.color_text_t3 else R.color.color_bg_c5))
        viewHolder.desc.text = info.book_desc
        // The free badge appears only when charge_start_chapter is 0.
        if (info.charge_start_chapter == 0) {
            viewHolder.freeIcon?.visibility = View.VISIBLE
        } else {
            viewHolder.freeIcon?.visibility = View.GONE
        }
        // Counts above one million show in millions and all others in thousands, each with one
        // decimal: 2,500,000 becomes "  2.5M ", 1,500 becomes "  1.5K " and 800 becomes "  0.8K ".
        if (info.read_count > 1000000) {
            viewHolder.readCount.text =
                "  " + DecimalFormat("0.0").format(info.read_count.div(1000000.00)) + "M "
        } else {
            viewHolder.readCount.text =
                "  " + DecimalFormat("0.0").format(info.read_count.div(1000.00)) + "K "
        }
        // The listener is read at click time, so setting it after binding still works; the
        // position passed is the one this row was bound with.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_book_rack_recommend_list, parent, false)
        return BookViewHolder(view)
    }


    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    inner class BookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById<View>(R.id.image) as ImageView
        val bookName: TextView = itemView.findViewById<View>(R.id.bookName) as TextView
        val author: TextView = itemView.findViewById<View>(R.id.novelAuthor) as TextView
        val status: TextView = itemView.findViewById<View>(R.id.novelStatus) as TextView
        val desc: TextView = itemView.findViewById<View>(R.id.bookDesc) as TextView
        val freeIcon: ImageView? = itemView.findViewById<View>(R.id.iv_free) as ImageView
        val readCount: TextView = itemView.findViewById<View>(R.id.tv_read) as TextView

    }
}

/*
 * Binds BookInfo entries from the mutable items list to view_discover_novel_more rows. Each row
 * view is optional: a lookup may return null, and every use is null-safe, so binding still runs if
 * the layout lacks some of them. A tap reports the row's adapter position at the moment of the
 * tap, not the one it was bound with.
 */
package app.novel.common.module.book.booklist.adapter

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

/**
 * Rows of a book list screen (BookListActivity): cover, name, author, description and read count.
 * A tap goes to the click listener with the row's position in items.
 */
class BookListAdapter : RecyclerView.Adapter<BookListAdapter.BookViewHolder>() {

    interface BookListItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * The owner fills and changes this list directly; it must call the notify methods itself.
     */
    val items: MutableList<BookInfo> = ArrayList()
    /**
     * Null means taps do nothing.
     */
    private var clickListener: BookListItemClickListener? = null

    fun setClickListener(listener: BookListItemClickListener?) {
        clickListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_discover_novel_more, parent, false)
        return BookViewHolder(view)
    }

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val book = items[position]
        holder.name?.text = book.book_name
        holder.author?.text = book.author_nick_name
        holder.desc?.text = book.book_desc
        // read_count is converted to Float for formatCountShort.
        holder.readCount?.text = NovelHelper.formatCountShort(book.read_count.toFloat())
        // Source 3 hides the watermark and every other source shows it; both cases are set, so
        // recycled rows reset.
        holder.watermark?.visibility = if (book.source == 3) View.GONE else View.VISIBLE
        // charge_start_chapter 0 shows the free badge and any other value hides it.
        holder.free?.visibility = if (book.charge_start_chapter == 0) View.VISIBLE else View.GONE
        holder.cover?.let {
            // The dp_2 dimension is truncated to whole pixels, so 5.25 px becomes 5.
            ImageLoader.loadRounded(it.context, NovelHelper.resolveUrl(book.book_cover_thumb),
                it.resources.getDimension(R.dimen.dp_2).toInt()).into(it)
        }
        holder.itemView.setOnClickListener {
            // NO_POSITION, returned during layout changes or after the row was removed, is skipped
            // so the listener never gets an invalid index.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                clickListener?.onItemClick(pos)
            }
        }
    }

    /**
     * A missing id leaves its field null, and the bind step for that field is skipped.
     */
    class BookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView? = itemView.findViewById(R.id.iv_novel_img)
        val name: TextView? = itemView.findViewById(R.id.tv_novel_name)
        val author: TextView? = itemView.findViewById(R.id.tv_author_name)
        val desc: TextView? = itemView.findViewById(R.id.tv_novel_detail)
        val readCount: TextView? = itemView.findViewById(R.id.tvReadCount)
        val watermark: ImageView? = itemView.findViewById(R.id.iv_also_watermark)
        val free: ImageView? = itemView.findViewById(R.id.iv_free)
    }
}

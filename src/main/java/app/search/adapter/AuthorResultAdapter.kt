/*
 * Shows book search results as rows in a RecyclerView, one row per entry in books, and reports
 * taps by position to whoever set listener. onCreateViewHolder inflates the row layout into an
 * AuthorViewHolder. onBindViewHolder fills it from the BookInfo at that position: rounded cover,
 * short read count, optional tag icon, title, author, serial status text and colour, and
 * description. A posted DelayedAuthorAction checks the title after layout, and an
 * AuthorClickListener captures the bound position for the tap callback. Setting or editing books
 * does not refresh the list on its own.
 */
package app.search.adapter

import android.view.Gravity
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

class AuthorResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives row taps; while it is null, taps do nothing.
     */
    var listener: OnAuthorClickListener? = null

    /**
     * Backing list read by getItemCount and onBindViewHolder; it is a plain field, so changes need
     * a separate notify on the adapter.
     */
    var books: MutableList<BookInfo> = ArrayList()

    override fun getItemCount() = books.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AuthorViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_result_author, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates AuthorViewHolder.
        holder as AuthorViewHolder

        (books[position])?.let {
            ImageLoader.loadRoundedCorners(
                holder.itemView.context,
                NovelHelper.resolveUrl(it.book_cover_thumb),
                holder.itemView.context.resources.getDimension(R.dimen.dp_6).toInt()
            ).into(holder.cover)

            // The read count goes through formatCountShort as a Float, so large counts show in
            // shortened form.
            holder.hotNum.text =
                NovelHelper.formatCountShort(it.read_count.toFloat())
            // 标签图标，无则隐藏
            val id = NovelHelper.getBookTagIcon(it)
            // Both branches set visibility because a recycled row would otherwise keep the
            // previous book's icon state.
            if (id > 0) {
                holder.freeIcon.visibility = View.VISIBLE
                holder.freeIcon.setImageResource(id)
            } else {
                holder.freeIcon.visibility = View.GONE
            }
            holder.name.text = it.book_name
            holder.author.text = it.author_nick_name
            // serial_status 1 picks the ongoing text and the t3 colour; any other value is shown
            // as complete with the c5 colour.
            val status =
                if (it.serial_status == 1) holder.itemView.context.getString(R.string.book_txt_ongoing) else holder.itemView.context.getString(
                    R.string.book_txt_complete
                )
            holder.status.text = status
            holder.status.setTextColor(
                if (it.serial_status == 1) holder.itemView.context.resources.getColor(R.color.color_text_t3) else holder.itemView.context.resources.getColor(
                    R.color.color_bg_c5
                )
            )
            // The 250 ms delay gives the title time to be laid out, so its ellipsis count can be
            // read.
            holder.name.postDelayed(DelayedAuthorAction(holder), 250)
            holder.desc.text = it.book_desc
            // A new listener per bind captures this position, so a tap reports the index the row
            // had when it was bound.
            holder.itemView.setOnClickListener(AuthorClickListener(position))
        }
    }

    /**
     * Keeps the holder it was posted for and acts on whatever that holder's title shows when it
     * runs.
     */
    inner class DelayedAuthorAction(holder: AuthorViewHolder) : Runnable {
        private val holder = holder

        // 书名被省略时改为左对齐
        override fun run() {
            // layout is null until the TextView has been laid out, and then nothing changes;
            // getEllipsisCount(0) checks only the first line.
            val layout = holder.name.layout
            if (layout != null && layout.getEllipsisCount(0) >= 1) {
                holder.name.gravity = Gravity.START
            }
        }

    }


    /**
     * Looks up each child view once at creation, so every bind reuses the same references.
     */
    inner class AuthorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById(R.id.image)
        val name: TextView = itemView.findViewById(R.id.bookName)
        val author: TextView = itemView.findViewById(R.id.novelAuthor)
        val status: TextView = itemView.findViewById(R.id.novelStatus)
        val desc: TextView = itemView.findViewById(R.id.bookDesc)
        val freeIcon: ImageView = itemView.findViewById(R.id.iv_free)
        val hotNum: TextView = itemView.findViewById(R.id.tvHotNum)
    }

    inner class AuthorClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            listener?.onAuthorClick(position)
        }
    }

    /**
     * pos is the index into books that the tapped row had when it was bound.
     */
    interface OnAuthorClickListener {
        fun onAuthorClick(pos: Int)
    }
}

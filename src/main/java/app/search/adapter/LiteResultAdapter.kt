/*
 * Renders a compact suggestion list in which each row is an icon plus a name with the search
 * keyword coloured. For each BookInfo in books, onBindViewHolder picks an author row or a book
 * row. Entries that are SearchResultLocalInfo with isLiteShowAuthor show the pen name and the user
 * icon. All other entries show book_name and the bookshelf icon. The first match is found
 * case-insensitively, and the span covers keyword.length characters from it. keyword is read at
 * bind time, so it must be set before rows are bound, and a tap reports the bound position through
 * listener.
 */
package app.search.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.SearchResultLocalInfo
import java.util.Locale

class LiteResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Gets the row index on tap; nothing happens while it is null.
     */
    var listener: OnLiteClickListener? = null

    /**
     * Rows to show; an entry may be plain BookInfo or SearchResultLocalInfo, and each kind is
     * bound by its own branch below.
     */
    var books: MutableList<BookInfo> = ArrayList()

    // 搜索词
    var keyword: String = ""

    override fun getItemCount() = books.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LiteViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_lite_result, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates LiteViewHolder.
        holder as LiteViewHolder
        (books[position])?.let { bookinfo ->
            if (bookinfo is SearchResultLocalInfo && bookinfo.isLiteShowAuthor) {
                // 搜索副文本的类型图标为用户头像
                holder.icon.setImageResource(R.drawable.ic_svg_me1)
                // A SpannableStringBuilder is used so that a colour span can be attached to part
                // of the pen name.
                val authorName: SpannableStringBuilder =
                    SpannableStringBuilder(bookinfo.authorLocalInfoTemp?.pen_name)
                val whiteSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.color_text_t6
                    )
                )
                // Both strings are lowercased with the default locale, so the match ignores case.
                // Example: pen name "Moonwriter" with keyword "WRITER" gives end 4, and characters
                // 4 to 10 are coloured.
                val end = bookinfo.authorLocalInfoTemp?.pen_name?.lowercase(Locale.getDefault())
                    ?.indexOf(keyword.lowercase(Locale.getDefault()), 0, false)
                // end is null when the author info or pen name is missing, and -1 when the keyword
                // is not found; in both cases the name is shown uncoloured.
                if (end != null && end != -1) {
                    authorName.setSpan(
                        whiteSpan,
                        end!!,
                        end + keyword.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                holder.name.text = authorName
            } else {
                // 搜索副文本的类型图标为书籍
                holder.icon.setImageResource(R.drawable.ic_svg_bookshelf1)
                // The book branch matches and colours book_name the same way as the author branch
                // does the pen name.
                val bookName: SpannableStringBuilder = SpannableStringBuilder(bookinfo.book_name)
                val whiteSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.color_text_t6
                    )
                )
                val end = bookinfo.book_name
                    ?.lowercase(Locale.getDefault())
                    ?.indexOf(keyword.lowercase(Locale.getDefault()), 0, false)
                // As above, a null name or no match leaves the title without a span.
                if (end != null && end != -1) {
                    bookName.setSpan(
                        whiteSpan,
                        end!!,
                        end + keyword.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                holder.name.text = bookName
            }
            // The listener captures the position at bind time, not the current adapter position.
            holder.itemView.setOnClickListener(LiteClickListener(position))
        }
    }

    /**
     * Holds the type icon and the highlighted name looked up once per row view.
     */
    inner class LiteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: AppCompatImageView = itemView.findViewById(R.id.ivSearchLiteTagIcon)
        val name: TextView = itemView.findViewById(R.id.name)
    }

    inner class LiteClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            listener?.onLiteClick(position)
        }
    }

    /**
     * pos is the index into books that the tapped row had when it was bound.
     */
    interface OnLiteClickListener {
        fun onLiteClick(pos: Int)
    }

}

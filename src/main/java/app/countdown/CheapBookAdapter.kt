/*
 * Shows a list of books as rows, each with name, author, description, a short read count, a cover
 * image and a click handler. `books` is assigned from outside, and its size alone sets the row
 * count. Every row uses the single `BookViewHolder` type. `isNightMode` is read only while a
 * holder is being built. Binding looks up the book by position and fills the holder's cached
 * views.
 */
package app.countdown

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.novel.misc.NovelHelper
import app.util.StringUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookInfo

class CheapBookAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read only in `BookViewHolder.init`, so it must be set before rows are created; holders that
     * already exist keep their colours when it changes.
     */
    var isNightMode = false

    @JvmField
    var books: List<BookInfo>? = null

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        return books?.size ?: 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because `onCreateViewHolder` only ever creates a `BookViewHolder`.
        val holder = (viewHolder as BookViewHolder)
        // `getOrNull` returns null for a position outside the list, and then nothing in the row is
        // rebound.
        books?.getOrNull(position)?.also { filmModel ->
            holder.descView.text = filmModel.book_desc
            holder.authorView.text = filmModel.author_nick_name
            holder.nameView.text = filmModel.book_name
            holder.readCountView.text =
                NovelHelper.formatCountShort(filmModel.read_count.toFloat())
            // The cover is requested only when a thumbnail URL exists; the URL goes through
            // `resolveUrl` and the corner value comes from the `dp_4` dimension.
            filmModel.book_cover_thumb?.also { url ->
                NovelHelper
                    .loadBanner(
                        holder.itemView.context,
                        NovelHelper.resolveUrl(url),
                        StringUtils.getViewDimension(holder.itemView, R.dimen.dp_4),
                        holder.coverView
                    )
            }

            // A new listener is set on every bind, so a recycled row opens the book it now shows.
            holder.itemView.setOnClickListener(
                CheapBookClickListener(
                    holder,
                    filmModel
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BookViewHolder(parent)
    }

    /**
     * An inner class, so `init` can read the adapter's `isNightMode`.
     */
    inner class BookViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        StringUtils.inflateLayout(
            parent,
            R.layout.list_item_cheap_list,
            parent,
            false
        )
    ) {
        /**
         * `!!` makes building the holder fail at once if the layout lacks one of these ids.
         */
        val readCountView: TextView = itemView.findViewById(R.id.tvReadCount)!!
        val authorView: TextView = itemView.findViewById(R.id.tvAuthor)!!

        val descView: TextView = itemView.findViewById(R.id.tvBookDesc)!!

        val nameView: TextView = itemView.findViewById(R.id.tvBookName)!!

        val coverView: ImageView = itemView.findViewById(R.id.iv)!!

        /**
         * Night mode only changes text colours, using white at several alpha levels; the title
         * gets the highest alpha and the author the lowest.
         */
        init {
            if (isNightMode) {
                nameView.setTextColor(Color.parseColor("#E6ffffff"))
                descView.setTextColor(Color.parseColor("#B3ffffff"))
                readCountView.setTextColor(Color.parseColor("#B3ffffff"))
                authorView.setTextColor(Color.parseColor("#80ffffff"))
            }
        }
    }
}

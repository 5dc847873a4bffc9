/*
 * Feeds a RecyclerView with book covers from books, either one book per row (shuffle true) or two
 * per row, where a row whose left book equals featured becomes a header showing featured. The item
 * count is Int.MAX_VALUE and every getter reduces the position with a modulo, so the list repeats.
 * Callers set books, featured, shuffle and darkTheme, and each bind reads them as they are at that
 * moment.
 */
package app.countdown

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.novel.misc.NovelHelper
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookInfo

class CheapPacketAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    init {
        // getItemId returns a book id, so every position that wraps to the same book reports the
        // same id.
        setHasStableIds(true)
    }

    // Endless list; positions wrap around the books
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    val books = ArrayList<BookInfo?>()

    /**
     * Matched against each row's left book with ==, so BookInfo's equals decides which rows become
     * the header.
     */
    var featured: BookInfo? = null

    val viewTypeLeft = 1
    val viewTypeRight = 2
    val viewTypeShuffle = 3

    var shuffle = false
    var darkTheme = false

    fun getLeftBook(i: Int): BookInfo? {
        // Integer division counts whole pairs, so a trailing odd book is never reached here or by
        // getRightBook. Example: 5 books give 2 pairs, and position 3 maps to 3 % 2 = 1, index 2.
        val count = bookCount / 2
        return if (count > 0) books.getOrNull((i % count) * 2) else null
    }

    fun getRightBook(i: Int): BookInfo? {
        val count = bookCount / 2
        return if (count > 0) books.getOrNull((i % count) * 2 + 1) else null
    }

    fun getBookAt(i: Int): BookInfo? {
        if (bookCount == 1) {
            return books[0]
        }
        // For an empty list the count check returns null. Example: with 3 books, position 7 maps
        // to 7 % 3 = 1.
        val count = bookCount
        return if (count > 0) books.getOrNull(i % count) else null
    }

    val bookCount: Int
        get() = books.size

    override fun getItemId(position: Int): Long {
        if (shuffle) {
            return getBookAt(position)?.book_id ?: 0
        }
        // The left book's id names the row; the right book's id is used only if the left is null,
        // and 0 if both are.
        val bookInfoLeft = getLeftBook(position)
        return if (bookInfoLeft != null) {
            bookInfoLeft.book_id
        } else {
            getRightBook(position)?.book_id ?: 0
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (shuffle) {
            return viewTypeShuffle
        }
        val bookInfoLeft = getLeftBook(position)
        // With no pairs and featured null, null == null holds, so the header type is returned.
        return if (bookInfoLeft == featured) viewTypeLeft else viewTypeRight
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewTypeShuffle has no branch of its own and falls to else.
        return when (viewType) {
            viewTypeLeft -> CheapHeaderViewHolder(parent)
            viewTypeRight -> PacketPairHolder(parent)
            else -> SimplePacketHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CheapHeaderViewHolder -> {
                val book = featured
                // Cleared first so a recycled holder does not keep the previous cover while the
                // new one loads, or when none exists.
                holder.coverImage.setImageDrawable(null)
                book?.let {
                    it.book_cover_thumb?.let { image ->
                        NovelHelper.instance.loadBanner(
                            holder.itemView.context,
                            NovelHelper.instance.resolveUrl(image),
                            holder.itemView.resources.getDimension(R.dimen.dp_2),
                            holder.coverImage
                        )
                    }
                }
                // The header binds featured, not the book at this position, and gets the listener
                // even when featured is null.
                holder.itemView.setOnClickListener(CardBookTrackedClickListener(holder, book))
            }
            is PacketPairHolder -> {
                val left = getLeftBook(position)
                val right = getRightBook(position)
                holder.itemView.isClickable = false
                holder.image1.setImageDrawable(null)
                left?.let {
                    it.book_cover_thumb?.let { image ->
                        NovelHelper.instance.loadBanner(
                            holder.itemView.context,
                            NovelHelper.instance.resolveUrl(image),
                            holder.itemView.resources.getDimension(R.dimen.dp_2),
                            holder.image1
                        )
                    }
                }
                holder.image1.setOnClickListener(HomeBookClickListener(holder, left))
                // INVISIBLE rather than GONE keeps the right slot's space.
                holder.image2.visibility = if (right == null) View.INVISIBLE else View.VISIBLE
                holder.image2.setImageDrawable(null)
                right?.let {
                    it.book_cover_thumb?.let { image ->
                        NovelHelper.instance.loadBanner(
                            holder.itemView.context,
                            NovelHelper.instance.resolveUrl(image),
                            holder.itemView.resources.getDimension(R.dimen.dp_2),
                            holder.image2
                        )
                    }
                }
                holder.image2.setOnClickListener(HomeBookTrackedClickListener(holder, right))
            }
            is SimplePacketHolder -> {
                val book = getBookAt(position)
                val darkMode = darkTheme
                holder.image.setImageDrawable(null)
                book?.let {
                    it.book_cover_thumb?.let { image ->
                        NovelHelper.instance.loadBanner(
                            holder.itemView.context,
                            NovelHelper.instance.resolveUrl(image),
                            holder.itemView.resources.getDimension(R.dimen.dp_2),
                            holder.image
                        )
                    }
                }
                // Set before the null check so a recycled holder never keeps the previous book's
                // listener.
                holder.itemView.setOnClickListener(RecommendBookTrackedClickListener(holder, book))
                book ?: return
                holder.title.text = book.book_name
                holder.readCount.text =
                    NovelHelper.instance.formatCountShort(book.read_count.toFloat())
                if (!TextUtils.isEmpty(book.author_nick_name)) {
                    holder.readCount.append(
                        " |  " + book.author_nick_name
                    )
                }
                holder.desc.text = book.book_desc
                holder.point.text = "${book.score}"
                if (darkMode) {
                    holder.title.setTextColor(Color.WHITE)
                    // The hex literal is a Long in Kotlin because it exceeds Int.MAX_VALUE, so
                    // toInt gives the ARGB Int that setTextColor takes.
                    holder.readCount.setTextColor(0xB3FFFFFF.toInt())
                    holder.desc.setTextColor(0xB3FFFFFF.toInt())
                }
            }
        }
    }
}

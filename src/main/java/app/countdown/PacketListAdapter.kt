/*
 * Shows one cover per row for books, with a spacer visible only before the first row; a tap goes
 * to BookDetailClickListener with that row's book.
 */
package app.countdown

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.novel.misc.NovelHelper
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookInfo

class PacketListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var books: List<BookInfo>? = null

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return books?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DialogPacketHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only DialogPacketHolder.
        holder as DialogPacketHolder
        val book = books?.getOrNull(position)
        holder.fakeLeft.visibility = if (position == 0) View.VISIBLE else View.GONE
        holder.image.setImageDrawable(null)
        holder.image.setOnClickListener(BookDetailClickListener(holder, book))
        // Unlike CheapPacketAdapter, the load runs even when the book or its cover is null,
        // passing that null to resolveUrl.
        NovelHelper.instance.loadBanner(
            holder.itemView.context,
            NovelHelper.instance.resolveUrl(book?.book_cover_thumb),
            holder.itemView.resources.getDimension(R.dimen.dp_2_5),
            holder.image
        )
    }
}

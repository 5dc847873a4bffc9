/*
 * Shows a horizontal list of recommended books with cover, name, score and free badge, and reports
 * taps by index. The list is fixed at construction; the owner sets onItemClickListener to react to
 * taps.
 */
package app.search.adapter

import android.content.Context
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
 * The "guess you like" strip of the search results: cover, name and score of each book. A tap
 * hands the book's index in the strip to onItemClickListener.
 */
class GuessLikeAdapter(private val context: Context, private val books: List<BookInfo>) :
    RecyclerView.Adapter<GuessLikeAdapter.GuessViewHolder>() {

    /**
     * Optional: with no listener set, taps do nothing.
     */
    var onItemClickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int = books.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuessViewHolder {
        return GuessViewHolder(LayoutInflater.from(context).inflate(R.layout.item_also_like_rv, parent, false))
    }

    override fun onBindViewHolder(holder: GuessViewHolder, position: Int) {
        val book = books[position]
        holder.name?.text = book.book_name
        holder.score?.text = book.score.toString()
        // The free badge shows only for books whose charge_start_chapter is 0.
        holder.free?.visibility = if (book.charge_start_chapter == 0) View.VISIBLE else View.GONE
        holder.cover?.let {
            // Cover corner radius is dp_4 converted to px and cut to an int.
            ImageLoader.loadRounded(context, NovelHelper.resolveUrl(book.book_cover_thumb),
                context.resources.getDimension(R.dimen.dp_4).toInt()).into(it)
        }
        // Uses the position captured at bind time, so the index is of the row as last bound.
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(position) }
    }

    class GuessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable lookups: a layout missing one of these ids simply skips that field.
         */
        val cover: ImageView? = itemView.findViewById(R.id.iv_novel_img)
        val name: TextView? = itemView.findViewById(R.id.tv_novel_name)
        val score: TextView? = itemView.findViewById(R.id.tv_also_Score)
        val free: ImageView? = itemView.findViewById(R.id.iv_free)
    }
}

/*
 * Shows BookInfo covers as an endless, repeating list: getItemCount reports Int.MAX_VALUE and each
 * position is taken modulo the list size. Each bound item loads the book's thumbnail URL, built by
 * NovelHelper.buildImageUrl, with dp_4 rounded corners into the cover view. The whole item is then
 * given a BookClickListener for that book.
 */
package app.ui.newyear

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.novel.image.ImageLoader
import app.novel.misc.NovelHelper
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookInfo

class RecommendBookAdapter(val bookInfos: ArrayList<BookInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as RecommendHolder
        if (bookInfos.isNotEmpty()) {
            // The empty check avoids a modulo by zero; with 5 books, position 12 shows index 2.
            val bookInfo = bookInfos[position % bookInfos.size]
            if (bookInfo != null) {
                ImageLoader.loadRounded(
                    holder.itemView.context,
                    NovelHelper.buildImageUrl(bookInfo.book_cover_thumb),
                    holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_4)
                ).into(holder.coverView)
                // A fresh listener is set on each bind, so a recycled holder opens the book it
                // currently shows rather than an earlier one.
                holder.itemView.setOnClickListener(BookClickListener(holder as RecommendHolder, bookInfo))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecommendHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vip_year_recommend, parent, false))
    }

    // Endless list; positions wrap around the data
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    inner class RecommendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parentView: View = itemView.findViewById<View>(R.id.parent)!!
        var coverView: ImageView = itemView.findViewById<ImageView>(R.id.ivCover)!!
    }
}

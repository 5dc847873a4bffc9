/*
 * Shows books as rows, each with a cover and a name, in a RecyclerView. The view type depends on
 * the whole list, not on the row: one book gives the single layout and two or more give the multi
 * layout, for every row. Rows of both types bind the same fields. They differ only in layout and
 * in the click listener attached.
 */
package app.briraren.signin

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.novel.image.ImageLoader
import app.novel.misc.NovelHelper
import com.cylerix.android.novel.R
import com.cylerix.android.novel.common.widget.CoverImageView
import com.cylerix.android.novel.wallet.view.data.entity.GoodBook

/**
 * @Description: 书籍列表适配器，只有一本时使用单本样式，否则使用多本样式
 */
class GoodBookAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //数据源
    var books: ArrayList<GoodBook>? = null
    private val TYPE_SINGLE: Int = 1
    private val TYPE_MULTI: Int = 2
    override fun getItemCount(): Int {
        return books?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with three books, every position returns TYPE_MULTI. With one book, or a null
        // list counted as 0, it returns TYPE_SINGLE.
        return if ((this.books?.size ?: 0) > 1) TYPE_MULTI else this.TYPE_SINGLE
    }

    /**
     * The holder's class is fixed in onCreateViewHolder from the view type, and it chooses the
     * listener. A single row gets BookItemSecondClickListener and a multi row gets
     * BookItemClickListener. A null entry in books leaves the row unbound, so a recycled holder
     * keeps what it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var book: GoodBook?
        if (holder is GoodBookAdapter.SingleBookHolder) {
            book = books?.get(position)
            book?.let {
                // The cover is loaded with the pixel size of the dp_3 dimension as the third
                // argument.
                val options = ImageLoader.load(
                    holder.itemView.context,
                    NovelHelper.getCoverUrl(it.book_cover),
                    holder.itemView.context.resources.getDimensionPixelSize(
                        R.dimen.dp_3
                    )
                )
                options.into(holder.coverView)
                holder.nameView.text = it.book_name
                holder.parentLayout.setOnClickListener(BookItemSecondClickListener(holder, it))
            }
        } else if (holder is GoodBookAdapter.MultiBookHolder) {
            book = books?.get(position)
            book?.let {
                val options = ImageLoader.load(
                    holder.itemView.context,
                    NovelHelper.getCoverUrl(it.book_cover),
                    holder.itemView.context.resources.getDimensionPixelSize(
                        R.dimen.dp_3
                    )
                )
                options.into(holder.coverView)
                holder.nameView.text = it.book_name
                holder.parentLayout.setOnClickListener(BookItemClickListener(holder, it))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_SINGLE gets the multi holder.
        return if (viewType == TYPE_SINGLE) SingleBookHolder(parent) else MultiBookHolder(parent)
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView adds rows itself. Both
     * holders look up the same three view ids, each in its own layout.
     */
    inner class SingleBookHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_good_center_task_book_list_single, parent, false)
        ) {
        val parentLayout: ViewGroup = itemView.findViewById(R.id.bookParent)
        val coverView: CoverImageView = itemView.findViewById(R.id.bookCover)
        val nameView: TextView = itemView.findViewById(R.id.bookName)
    }

    inner class MultiBookHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_good_center_task_book_list_multi, parent, false)
        ) {
        val parentLayout: ViewGroup = itemView.findViewById(R.id.bookParent)
        val coverView: CoverImageView = itemView.findViewById(R.id.bookCover)
        val nameView: TextView = itemView.findViewById(R.id.bookName)
    }
}

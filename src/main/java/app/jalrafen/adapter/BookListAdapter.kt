/*
 * Binds shelf books into list rows. An entry whose book_id is -999 is drawn as an add button, and
 * every other entry is drawn as a book row with a cover, name, progress, update badge and more
 * button. Callers fill books, toggle editMode and ask for a redraw through the public fields, and
 * selectedBooks decides each row's checkbox state. The more button goes through MoreClickListener,
 * which opens a bottom edit dialog whose choice returns through ItemSelectListener to
 * listener.onMoreClick. clearSelection and selectAll change the shared selection state and then
 * rebind every row.
 */
package app.jalrafen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util3.log.AppLog
import app.core.CoreModule
import app.novel.analytics.AgentHelper
import app.novel.image.ImageLoader
import app.novel.misc.NovelHelper
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import kotlin.jvm.internal.Ref

/**
 * List-style shelf adapter. It follows the same -999 add-entry rule as JalraFenAdapter.
 */
class BookListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When true, the add entry is hidden, book rows show checkboxes, and MoreClickListener opens
     * no dialog.
     */
    @JvmField var editMode = false
    @JvmField var listener: BookListAdapter.BookListListener? = null
    @JvmField var books: MutableList<BookInfo> = ArrayList<BookInfo>()
    /**
     * Books checked in edit mode. Rows test membership with contains, so a row is checked only
     * when an equal BookInfo is in this list.
     */
    @JvmField var selectedBooks: MutableList<BookInfo> = ArrayList()

    override fun getItemCount(): Int {
        return books.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BookListViewHolder
        val bookInfo = books[position]
        // The -999 entry shows only the add layout, and hides even that in edit mode. Every book
        // view is turned off because a recycled holder may last have shown a book.
        if (bookInfo.book_id == -999L) {
            if (editMode) viewHolder.addLayout.visibility =
                    View.GONE else {
                viewHolder.addLayout.visibility = View.VISIBLE
                // Logged on every bind of the visible add entry, so scrolling it back into view
                // logs the event again.
                AgentHelper.getInstance().logBehaviorEvent("library_add_show")
            }
            viewHolder.cover.visibility = View.GONE
            viewHolder.checkBox.visibility = View.GONE
            viewHolder.name.visibility = View.GONE
            viewHolder.progressText.visibility = View.GONE
            viewHolder.moreButton.visibility = View.GONE
            viewHolder.updateBadge.visibility = View.GONE
            viewHolder.chapterName.visibility = View.GONE
        } else {
            // Book rows undo the add-entry layout, since the same holders serve both kinds of
            // entry.
            viewHolder.addLayout.visibility = View.GONE

            viewHolder.cover.visibility = View.VISIBLE
            viewHolder.checkBox.visibility = View.VISIBLE
            viewHolder.name.visibility = View.VISIBLE
            viewHolder.progressText.visibility = View.VISIBLE
            viewHolder.moreButton.visibility = View.VISIBLE
            // The cover URL is resolved only when the account manager holds a token; otherwise an
            // empty string goes to the loader.
            val imageUrl : String? = if (CoreModule.getInstance().getUserAccountManager().token != null)
                NovelHelper.resolveUrl(bookInfo.book_cover_thumb)
            else ""
            // The corner radius is the dp_2 dimension converted to pixels.
            ImageLoader.loadRounded(
                    viewHolder.cover.context,
                    imageUrl,
                    viewHolder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_2)
            ).into(viewHolder.cover)
            viewHolder.name.text = bookInfo.book_name
            // A fresh timer starting at 0 is made on each bind, so the first tap after a bind
            // always passes MoreClickListener's 1500 ms gate.
            val clickTimer = Ref.LongRef()
            viewHolder.moreButton.setOnClickListener(MoreClickListener(clickTimer, this, viewHolder, bookInfo))
            // This overrides the VISIBLE set above, so checkboxes appear only in edit mode.
            if (editMode) {
                viewHolder.checkBox.visibility = View.VISIBLE
            } else {
                viewHolder.checkBox.visibility = View.GONE
            }
            // isSelected gives the checked look, and a row is checked when selectedBooks contains
            // its book.
            viewHolder.checkBox.isSelected = selectedBooks.contains(bookInfo)
            // A charge_start_chapter of 0 shows the free icon.
            if (bookInfo.charge_start_chapter == 0) {
                viewHolder.freeIcon?.visibility = View.VISIBLE
            } else {
                viewHolder.freeIcon?.visibility = View.GONE
            }
            // The watermark is hidden only for source 3.
            if (bookInfo.source == 3) {
                viewHolder.watermark.visibility = View.GONE
            } else {
                viewHolder.watermark.visibility = View.VISIBLE
            }
            // Shows read/total, for example last_read_chapter_number 12 and chapter_count 80 give
            // "12/80".
            viewHolder.progressText.text =
                    StringBuilder("")
                            .append(bookInfo.last_read_chapter_number)
                            .append('/')
                            .append(bookInfo.chapter_count)
                            .toString()
            if (bookInfo.has_update) {
                AppLog.log("显示更新:" + bookInfo.book_name)
                viewHolder.updateBadge.visibility = View.VISIBLE
            } else {
                viewHolder.updateBadge.visibility = View.GONE
            }
            viewHolder.chapterName.text = bookInfo.chapter_name
        }
        // Set for both kinds of entry, with the position captured at bind time. Full redraws in
        // clearSelection and selectAll rebind it.
        viewHolder.itemLayout.setOnClickListener(BookListItemClickListener(this, bookInfo, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BookListViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.item_book_rack_list_rv,
                        parent,
                        false
                )
        )
    }

    /**
     * Leaves edit mode and drops all selections, then rebinds every row so checkboxes hide and the
     * add entry shows again.
     */
    fun clearSelection() {
        editMode = false
        selectedBooks.clear()
        notifyDataSetChanged()
    }

    /**
     * Selects every book on the shelf (the add entry, id -999, excluded) and redraws.
     */
    fun selectAll() {
        // Clearing first keeps repeated calls from adding the same book twice.
        selectedBooks.clear()
        for (book in books) {
            if (book.book_id != -999L) {
                selectedBooks.add(book)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Callbacks to the host. onMoreClick is called by ItemSelectListener after a choice in the
     * edit dialog.
     */
    interface BookListListener {
        fun onMoreClick(bookinfo: BookInfo)
        fun onItemClick(position: Int)
        fun onEditModeChanged(editMode: Boolean)
    }

    /**
     * Looks up each child view once, when the row is inflated. The non-null assertions throw if
     * the layout lacks one of the ids.
     */
    class BookListViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        var cover: ImageView = itemView.findViewById<ImageView>(R.id.iv_img)!!
        var name: TextView = itemView.findViewById<TextView>(R.id.tv_bookname)!!
        var checkBox: View = itemView.findViewById<View>(R.id.view_bookCheck)!!
        var freeIcon: ImageView? = itemView.findViewById<View>(R.id.iv_free) as ImageView
        var updateBadge: TextView = itemView.findViewById<TextView>(R.id.tvUpdate)!!
        var progressText: TextView = itemView.findViewById<TextView>(R.id.tv_progress)!!
        var chapterName: TextView = itemView.findViewById<TextView>(R.id.tv_chapter)!!
        var moreButton: ImageView = itemView.findViewById<ImageView>(R.id.iv_more_eidt)!!
        var addLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.fl_add)!!
        var watermark: ImageView = itemView.findViewById<ImageView>(R.id.watermark)!!
        var itemLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.rv_list_book_rack_item)!!
    }
}

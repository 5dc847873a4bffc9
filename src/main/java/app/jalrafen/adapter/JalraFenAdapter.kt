/*
 * Binds shelf books into item_book_rack cells. The -999 entry is drawn as an add tile, and every
 * other entry as a cover with a name, update badge and reading progress bar. For each book cell,
 * the bind reads the current user's local history record and writes its chapter position into the
 * BookInfo before computing progress, so binding changes the list items themselves. Edit mode and
 * selection are public fields, as in BookListAdapter: editMode toggles checkboxes and
 * selectedBooks decides their checked state, while clearSelection and selectAll rebind everything.
 * Item clicks go to JalraFenItemClickListener with the bound position.
 */
package app.jalrafen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util3.log.AppLog
import app.novel.analytics.AgentHelper
import app.novel.store.BookRepository
import app.novel.image.ImageLoader
import g.e.a.d.prompt.UserStatusHelper
import app.novel.misc.NovelHelper
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean
import kotlin.math.roundToInt

class JalraFenAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var books: MutableList<BookInfo> = ArrayList<BookInfo>()
    @JvmField var listener: JalraFenAdapter.JalraFenListener? = null
    @JvmField var editMode = false
    @JvmField var selectedBooks: MutableList<BookInfo> = ArrayList()
    override fun getItemCount(): Int {
        return books.size
    }

    interface JalraFenListener {
        fun onItemClick(position: Int)
        fun onEditModeChanged(editMode: Boolean)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var holder = holder
        // Reassigning the local after the cast lets the rest of the bind use it as a
        // JalraFenViewHolder through a smart cast.
        holder = holder as JalraFenViewHolder
        val bookInfo = books[position]
        // The add tile hides the cover, progress, checkbox, badge, watermark and free icon, and
        // shows the add icon, its background and the tip. The name text still comes from the
        // entry's book_name.
        if (bookInfo.book_id == -999L) {
            AgentHelper.getInstance().logBehaviorEvent("library_add_show")
            holder.imageLayout!!.visibility = View.GONE
            holder.cover!!.visibility = View.GONE
            holder.progressLayout!!.visibility = View.GONE
            holder.name!!.text = bookInfo.book_name
            holder.checkBox!!.visibility = View.GONE
            holder.updateBadge!!.visibility = View.GONE
            holder.watermark!!.visibility = View.GONE
            holder.freeIcon!!.visibility = View.GONE
            holder.addIconBg!!.visibility = View.VISIBLE
            holder.addIcon!!.visibility = View.VISIBLE
            holder.tipView!!.visibility = View.VISIBLE
        } else {
            // The watermark is hidden only for source 3.
            if (bookInfo.source == 3) {
                holder.watermark!!.visibility = View.GONE
            } else {
                holder.watermark!!.visibility = View.VISIBLE
            }
            // Book cells turn the add-tile views off again, because holders are reused across both
            // kinds of entry.
            holder.imageLayout!!.visibility = View.VISIBLE
            holder.cover!!.visibility = View.VISIBLE
            holder.addIconBg!!.visibility = View.GONE
            holder.addIcon!!.visibility = View.GONE
            holder.tipView!!.visibility = View.GONE
            if (editMode) {
                holder.checkBox!!.visibility = View.VISIBLE
            } else {
                holder.checkBox!!.visibility = View.GONE
            }
            // The checked look follows membership in selectedBooks.
            holder.checkBox!!.isSelected = selectedBooks.contains(bookInfo)
            // The cover is resolved and loaded with no token check, using the dp_6 dimension as
            // the corner radius in pixels.
            ImageLoader.loadRounded(
                    holder.itemView.context,
                    NovelHelper.resolveUrl(bookInfo.book_cover_thumb),
                    holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_6)
            ).into(holder.cover!!)
            holder.name!!.text = bookInfo.book_name
            if (bookInfo.has_update) {
                AppLog.log("显示更新:" + bookInfo.book_name)
                holder.updateBadge!!.visibility = View.VISIBLE
            } else {
                holder.updateBadge!!.visibility = View.GONE
            }
            // A max of 100 makes the progress value a percentage.
            holder.progressBar!!.max = 100
            // This lookup runs inside onBindViewHolder for every book cell, keyed by the current
            // user id and book id.
            val historyRecord: BookHistoryRecordBean? =
                    BookRepository.getInstance().queryHistoryRecord(UserStatusHelper.getUserId(), bookInfo.book_id)
            if (historyRecord != null) {
                // The stored position plus one overwrites last_read_chapter_number on the BookInfo
                // itself, so the value stays in books after the bind.
                bookInfo.last_read_chapter_number = historyRecord.chapterPos + 1
            }
            // With no chapter read, the bar is reset to 0 and its layout hidden.
            if (bookInfo.last_read_chapter_number <= 0) {
                holder.progressBar!!.progress = 0
                holder.progressLayout!!.visibility = View.GONE
            } else {
                // Read chapters over total, as a rounded percent, for example 3 of 40 gives 7.5,
                // which rounds to 8 and is shown.
                val progress: Int =
                        (bookInfo.last_read_chapter_number.toDouble() / bookInfo.chapter_count * 100).roundToInt()
                // Values of 5 or less hide the bar, for example 2 of 40 gives exactly 5.
                if (progress <= 5) {
                    holder.progressLayout!!.visibility = View.GONE
                } else {
                    holder.progressLayout!!.visibility = View.VISIBLE
                    holder.progressBar!!.progress = progress
                }
            }
            AppLog.log("书名:" + bookInfo.book_name + "-" + holder.progressBar!!.progress)
        }
        // This also runs for the add tile, so its free icon follows charge_start_chapter after the
        // GONE set in that branch.
        if (bookInfo.charge_start_chapter == 0) {
            holder.freeIcon!!.visibility = View.VISIBLE
        } else {
            holder.freeIcon!!.visibility = View.GONE
        }
        // The listener captures the position at bind time, and full redraws rebind it.
        holder.itemView.setOnClickListener(JalraFenItemClickListener(this, bookInfo, position))
    }

    /**
     * Leaves edit mode, empties the selection and rebinds every cell.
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
        // Clearing first keeps repeated calls from adding a book twice.
        selectedBooks.clear()
        for (book in books) {
            if (book.book_id != -999L) {
                selectedBooks.add(book)
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return JalraFenViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_book_rack, parent, false)
        )
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter. Views are looked up once,
     * when the holder is created.
     */
    inner class JalraFenViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        var cover: ImageView?
        var name: TextView?
        var freeIcon: ImageView?
        var checkBox: View?
        var updateBadge: TextView?
        var progressBar: ProgressBar?
        var progressLayout: View?
        var tipView: View? = itemView.findViewById<View>(R.id.tv_tip) as View
        var addIcon: ImageView? = itemView.findViewById<View>(R.id.addIcon) as ImageView
        var addIconBg: View?
        var imageLayout: View?
        var watermark: View?

        init {
            // Each cast throws if the id is missing from the layout or names a view of another
            // type.
            cover = itemView.findViewById<View>(R.id.novelImg) as ImageView
            progressBar = itemView.findViewById<View>(R.id.progressBar) as ProgressBar
            name = itemView.findViewById<View>(R.id.novelName) as TextView
            checkBox = itemView.findViewById<View>(R.id.bookCheck) as View
            updateBadge = itemView.findViewById<View>(R.id.tvUpdate) as TextView
            addIconBg = itemView.findViewById<View>(R.id.addIconBg) as View
            imageLayout = itemView.findViewById<View>(R.id.imgBaseLayout) as View
            watermark = itemView.findViewById<View>(R.id.watermark) as View
            progressLayout = itemView.findViewById<View>(R.id.progressLayout) as View
            freeIcon = itemView.findViewById<View>(R.id.iv_free) as ImageView
            AppUtils.init(AppUtils.application)
            val width = cover!!.context.resources.getDimension(R.dimen.dp_60)
        }
    }
}

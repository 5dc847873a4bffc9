/*
 * Shows a centered reward dialog for a new-user task. It has a headline with the first reward's
 * bonus, a line with the count and sum of book-linked rewards, and a list of those books. The
 * caller sets task before the view is created; onViewCreated reads its rewards once, collects the
 * non-zero book ids and gives them to RedPacketBookAdapter. The adapter loads each book's cover
 * and name through BonusTasks.getBookInfo. Tapping OK or any book row closes the dialog.
 */
package app.account.source

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.briraren.signin.BonusTasks
import app.novel.misc.NovelHelper
import com.cylerix.android.novel.R
import com.cylerix.android.novel.briraren.ArcLinearLayout
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask
import com.bumptech.glide.Glide

class NewGuyRedPacketDialog : DialogFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    var task: GoodTask? = null

    override fun dismiss() {
        // Any exception from the base dismiss is printed and swallowed, so the click handlers
        // below never see it.
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_new_guy_red_packet, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ArcLinearLayout>(R.id.llTopHalf)!!.setBackgroundResource(R.drawable.shape_bg_gradient_c548ff_ff8266_top_y21)
        view.findViewById<TextView>(R.id.tvTop)?.let {
            val format = resources.getString(R.string.bonuscenter_txt_beginner_window_receive)
            // Uses only the first reward's bonus, falling back to 0 when the task, its rewards or
            // that bonus is missing.
            it.text = format.format(task?.rewards?.getOrNull(0)?.bonus ?: 0)
        }

        var totalBonus = 0
        var totalCount = 0
        val ids = ArrayList<Long>()
        // Only rewards with a non-zero book_id count; a null id is taken as 0 and skipped. For
        // example, rewards (id 0, bonus 10), (id 12, bonus 5), (id 34, no bonus) give ids [12,
        // 34], count 2 and bonus 5.
        task?.rewards?.forEach {
            val id = it.book_id ?: 0L
            if (id != 0L) {
                ids.add(id)
                totalCount++
                totalBonus += it.bonus ?: 0
            }
        }

        view.findViewById<TextView>(R.id.tvMiddle)?.let {
            val format = resources.getString(R.string.bonuscenter_txt_beginner_window_exextra)
            // The count goes in as a String and the bonus as an Int, so the format's placeholders
            // must accept those types.
            it.text = format.format(totalCount.toString(), totalBonus)
        }
        view.findViewById<TextView>(R.id.tvOk)?.setOnClickListener {
            dismiss()
        }
        view.findViewById<RecyclerView>(R.id.rv)?.apply {
            adapter = RedPacketBookAdapter().also {
                it.bookIds = ids
            }
        }
    }

    inner class RedPacketBookAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var bookIds = ArrayList<Long>()
        override fun getItemCount(): Int {
            return bookIds.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return RedPacketBookViewHolder(parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder !is RedPacketBookViewHolder) {
                return
            }
            val bookId = bookIds[position]
            // If getBookInfo returns null, the row's cover, title and click handler are all left
            // unset.
            BonusTasks.getBookInfo(bookId)?.let { book ->
                Glide.with(holder.itemView.context).load(NovelHelper.instance.getImageUrl(book.book_cover_thumb)).into(holder.coverView)
                holder.titleView?.text = book.book_name
                holder.itemView.setOnClickListener {
                    dismiss()
                }
            }
        }

    }

    inner class RedPacketBookViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_red_packet_book, parent, false)) {
        val titleView: TextView? = itemView.findViewById(R.id.tv)
        val coverView: ImageView = itemView.findViewById(R.id.iv)!!
    }
}

/*
 * Lists bonus entries below a single header row. Position 0 is the header, and position n shows
 * items[n-1]. The header appears only when at least one entry exists. A row equal to the sentinel
 * emptyItem is drawn as an ad; every other row is drawn as a ticket card. Entries grow only
 * through appendItems, which redraws the whole list.
 */
package app.bookticket.ui

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ad.manager.AdManager
import app.wallet.topup.BaseListAdapter
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.AdVH
import com.cylerix.android.novel.wallet.view.data.entity.BookTicketListItem
import com.cylerix.android.novel.wallet.view.data.entity.EnumPos
import com.cylerix.android.novel.wallet.view.data.entity.parseLongToDate

open class BookTicketAdapter : BaseListAdapter<BookTicketListItem>() {
    /**
     * These are the view type codes: 0 is the header, item (1) is a ticket card and viewType (2)
     * is an ad.
     */
    private val item = 1
    /**
     * This is compared with == in getItemViewType, and any entry equal to it becomes an ad row.
     */
    private val emptyItem = BookTicketListItem(-1, -1, -1, -1, -1, null, -1, -1)
    private val viewType = 2

    override fun dataCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Row positions are offset by one for the header, so position 3 returns items[2]. It returns
     * null if no list exists yet.
     */
    open fun getItem(position: Int): BookTicketListItem? {
        if (position == 0) {
            return null
        }

        return items?.get(position - 1)
    }

    /**
     * The backing list is created on the first non-null call. A null list adds nothing but still
     * triggers a full redraw.
     */
    fun appendItems(list: List<BookTicketListItem>?) {
        list?.let {
            if (items == null) {
                items = ArrayList()
            }
            items?.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        var data = dataCount()
        // The header counts only when there is data: 5 entries give 6 rows, and 0 entries give 0
        // rows.
        return data + if (data > 0) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 0
        }

        if (getItem(position) == emptyItem) {
            return viewType
        }
        return item
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is TicketViewHolder) {
            item?.run {
                // An entry is exclusive when book_id is neither null nor 0. That shows both the
                // exclusive label and the book name; otherwise both are hidden.
                val exclusive = (book_id ?: 0L) != 0L
                val visibility = if (exclusive) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                holder.exclusiveView?.visibility = visibility
                holder.bookNameView?.visibility = visibility
                holder.bookNameView?.text = book_name
                holder.bonusNumView?.text = (bonus ?: 0).toString()
                val bonusLeft = (left_bonus ?: 0).toString()
                // The remaining count is formatted into a resource string, and the first place
                // that number appears in the result is made bold. With left_bonus 30, the first
                // "30" in the text is bolded.
                var bonusTxt = holder.itemView.context.resources.getString(R.string.bonus_txt_bonus_left)
                bonusTxt = java.lang.String.format(bonusTxt, bonusLeft)
                val spantable = SpannableStringBuilder(bonusTxt)
                val first = bonusTxt.indexOf(bonusLeft)
                spantable.setSpan(StyleSpan(Typeface.BOLD), first, first + bonusLeft.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                holder.bonusLeftView?.text = spantable
                // The expiry line is the label, a space, then parseLongToDate of expire_time.
                holder.expireDateView?.text = holder.itemView.context.resources.getString(R.string.bonus_txt_expiration_date) + " " + parseLongToDate(expire_time)
                // The click listener gets the exclusive flag, the holder and this entry.
                holder.itemView.setOnClickListener(BookTicketItemClickListener(exclusive, holder, this))
            }

        }
        else if(holder is AdVH){
            // Ad rows bind with the BOOK_TICKET position and the native ad unit id.
            holder.bindData(EnumPos.BOOK_TICKET, AdManager.getNativeUnitId(R.string.ad_native))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type chosen in getItemViewType picks the holder: 0 gives the header, 2 gives
        // AdVH, and anything else gives a ticket card.
        return when(viewType) {
            0 -> {
                HeaderViewHolder(parent)
            }
            this.viewType -> {
                AdVH(parent)
            }
            else -> {
                TicketViewHolder(parent)
            }
        }
    }

    inner class HeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_book_ticket_header, parent, false))

    inner class TicketViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_book_ticket_content, parent, false)) {
        /**
         * Each lookup runs once per holder and may be null if the layout lacks the id. Every use
         * below is null-safe.
         */
        var leftLayout: ViewGroup? = itemView.findViewById(R.id.llLeft)
        var bonusNumView: TextView? = itemView.findViewById(R.id.tvBonusNum)
        var exclusiveView: TextView? = itemView.findViewById(R.id.tvExclusive)
        var bonusLeftView: TextView? = itemView.findViewById(R.id.tvBonusLeft)
        var bookNameView: TextView? = itemView.findViewById(R.id.tvBookName)
        var expireDateView: TextView? = itemView.findViewById(R.id.tvExpireDate)
    }
}

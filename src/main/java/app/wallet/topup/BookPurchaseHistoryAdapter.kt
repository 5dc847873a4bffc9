/*
 * Binds purchase-history records to rows, one per entry in the inherited items list. Each row
 * shows the book name, a chapter line, a label with the price and the formatted purchase time.
 */
package app.wallet.topup

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.BookPurchaseHistoryItem
import com.cylerix.android.novel.wallet.view.data.entity.parseLongToDate

class BookPurchaseHistoryAdapter: BaseListAdapter<BookPurchaseHistoryItem>() {
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: BookPurchaseHistoryItem? = items?.get(position)

        if (holder is BookPurchaseHistoryViewHolder) {
            item?.run {
                holder.titleView.text = this.book_name
                // If more than one chapter was bought, the start number and the count fill
                // word_txt_from_chapter. For example, start 5 with count 3 passes "5" and "3". A
                // null count or a count of 1 shows chapter_title instead.
                holder.chapterView.text = if ((this.chapter_count ?: 0) > 1) String.format(
                    holder.itemView.context.resources.getString(R.string.word_txt_from_chapter),
                    this.start_chapter_number?.toString(), this.chapter_count?.toString()) else this.chapter_title
                // The price is formatted to two decimals with a leading space and appended to the
                // label, so 12.5 becomes " 12.50".
                holder.coinsView.text = "${holder.itemView.context.resources.getString(R.string.wallet_txt_price)}${
                String.format(" %.2f", this.price)}"
                holder.dateView.text = this.purchase_time.parseLongToDate()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BookPurchaseHistoryViewHolder(parent)
    }
}

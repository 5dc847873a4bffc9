/*
 * Binds top-up records to rows, one per entry in the inherited items list. Each row gets a title
 * chosen by the record's type, then the price with its currency and the formatted payment time.
 */
package app.wallet.topup

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.CoreModule
import app.util.StringUtils
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.TopUpHistoryItem
import com.cylerix.android.novel.wallet.view.data.entity.parseLongToDate

class TopUpHistoryAdapter: BaseListAdapter<TopUpHistoryItem>() {
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: TopUpHistoryItem? = items?.get(position)

        if (holder is TopUpHistoryViewHolder) {
            item?.run {
                // Type 2 shows the VIP label and type 3 the SVIP label, both read from the app
                // context. Any other type builds a title from the coins and bonus amounts.
                when(this.type){
                    2 -> {
                        AppUtils.getInstance()
                        holder.titleView.text = CoreModule.appContext.getString(R.string.vip_type_vip)
                    }
                    3 -> {
                        AppUtils.getInstance()
                        holder.titleView.text = CoreModule.appContext.getString(R.string.vip_type_svip)
                    }
                    else ->{
                        // Each part appears only when its amount is above 0. Coins 100 with bonus
                        // 20 gives "100" plus the coins word, then " + 20" plus the bonus word.
                        // Coins 0 with bonus 20 starts with " + ". When both are missing the title
                        // is empty.
                        holder.titleView.text = "${ if ((this.coins ?: 0) > 0) StringUtils.newBuilderFromString("").append(this.coins).append(holder.resText(R.string.me_txt_coins)).toString() else "" }${if ((this.bonus ?: 0) > 0) StringUtils.newBuilderFromString(" + ").append(this.bonus).append(holder.resText(R.string.me_txt_bonus)).toString() else ""}"
                    }
                }
                // The price gets two decimals after a space, so currency "$" with price 4.99 shows
                // "$ 4.99".
                holder.priceView.text = "$currency${String.format(" %.2f", this.price)}"
                holder.dateView.text = pay_time.parseLongToDate()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TopUpHistoryViewHolder(parent)
    }
}

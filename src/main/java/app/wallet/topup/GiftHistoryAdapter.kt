/*
 * Binds gift-reward records to rows, one per entry in the inherited items list. Each row shows the
 * gift name, an "x" count, the icon loaded from a resolved URL, the coin amount with its unit text
 * and the formatted reward time.
 */
package app.wallet.topup

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.novel.image.ImageLoader
import app.novel.misc.NovelHelper
import app.util.StringUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.GiftHistoryItem
import com.cylerix.android.novel.wallet.view.data.entity.parseLongToDate

class GiftHistoryAdapter: BaseListAdapter<GiftHistoryItem>() {
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: GiftHistoryItem? = items?.get(position)

        if (holder is GiftViewHolder) {
            item?.run {
                holder.titleView.text = gift_name
                // The count is prefixed with 'x', so a number of 3 shows "x3".
                holder.giftCountView.text = StringUtils.newBuilderFromChar('x').append(number).toString()
                // The stored icon_url is first resolved by NovelHelper, then loaded asynchronously
                // into this row's icon view.
                ImageLoader.load(holder.itemView.context, NovelHelper.resolveImageUrl(icon_url)).into(holder.iconView)
                // The amount is followed directly by the me_txt_coins text, with no separator, so
                // 50 shows as "50" plus the coins word.
                holder.coinsView.text = StringUtils.newBuilderFromString("").append(amount).append(holder.itemView.context.resources.getString(R.string.me_txt_coins)).toString()
                holder.dateView.text = reward_time.parseLongToDate()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GiftViewHolder(parent)
    }
}

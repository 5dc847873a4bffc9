/*
 * Shows batch-purchase options as selectable rows. Each row reads a BatchItem from dataList and
 * shows either the all-chapters text (when its episodeCount equals totalChapters) or an episode
 * count, plus a discount tag derived from its discount. The row at selectedIndex gets the
 * highlighted background and text color. Tapping another row only calls itemListener, so the
 * caller must update selectedIndex and rebind for the highlight to move. buildBatchItem makes
 * items from a prefix of a chapter list.
 */
package app.batchpay

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.PayInfo
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean

open class BatchBuyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val dataList = ArrayList<BatchItem>()

    var totalChapters = 0 // 总可购买章节
    @JvmField
    var selectedIndex = 0 // 选择的 item
    @JvmField
    var itemListener: ItemSelectListener? = null

    /**
     * Takes the first index chapters: each non-null chapter adds its charge to price and
     * contributes its chapterId, while a null list gives empty ids and price 0. For example,
     * charges 10, 15, 20 with index 2 give the first two ids and totalPrice 25. index must not
     * exceed the list size, or get throws. discount is fixed at 1f, which the adapter renders with
     * no tag.
     */
    fun buildBatchItem(chapters: ArrayList<BookChapterInfoBean>?, index: Int): BatchItem {
        var price = 0f
        val chapterIds = Array(index) { i ->
            chapters?.get(i)?.let {
                price += it.charge
            }
            chapters?.get(i)?.chapterId ?: ""
        }
        return BatchItem(
            episodeCount = index,
            discount = 1f,
            chapterIds = chapterIds,
            totalPrice = price
        )
    }

    fun getItem(position: Int) = dataList[position]

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BatchItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        if (holder is BatchItemViewHolder) {
            // The percent off is rounded to nearest. Discount 0.8 gives 100 - 80 + 0.5 = 20.5,
            // then 20 and "20%". Discount 1f gives 0.5, then 0 and an empty string, which hides
            // the tag below.
            val context = holder.itemView.context
            // 折扣文字
            val markStr = (100f - item.discount * 100f + 0.5).toInt().takeIf { it > 0 }?.let { percent ->
                context.resources.getString(R.string.download_txt_off)
                    .format(percent.toString() + "%")
            } ?: ""
            // 中间文字
            holder.titleView.run {
                text = if (totalChapters == item.episodeCount)
                    context.resources.getString(R.string.download_txt_all)
                else
                    context.resources.getString(R.string.download_txt_episodes).format(item.episodeCount)
                // Rows are restyled on every bind, so a recycled holder never keeps a stale
                // highlight.
                val isSelected = position == selectedIndex
                setBackgroundResource(if (isSelected) R.drawable.ripple_bg_background_c5_radius12 else R.drawable.ripple_bg_background_c1_radius12)
                setTextColor(context.resources.getColor(if (isSelected) R.color.color_bg_c5 else R.color.color_text_t1))
            }
            // 折扣标签
            holder.percentView.text = markStr
            holder.percentView.visibility = if (TextUtils.isEmpty(markStr)) View.GONE else View.VISIBLE
            // 点击监听
            holder.itemView.setOnClickListener {
                // position is the value captured at bind time. A tap on the row that is already
                // selected is ignored.
                if (position != selectedIndex) {
                    itemListener?.onItemSelected(position, getItem(position))
                }
            }
        }
    }

    inner class BatchItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_batch_buy, parent, false)
    ) {
        val titleView: TextView = itemView.findViewById(R.id.tvText)
        val percentView: TextView = itemView.findViewById(R.id.tvPercent)
    }


    interface ItemSelectListener {
        fun onItemSelected(position: Int, item: BatchItem?)
    }

    /**
     * Data for one row. discount defaults to 0f, which the adapter renders as 100% off. payInfo
     * may stay null.
     */
    class BatchItem(
        var episodeCount: Int,
        var discount: Float = 0f,
        @JvmField var chapterIds: Array<String>,
        var totalPrice: Float,
        var payInfo: PayInfo? = null
    )
}

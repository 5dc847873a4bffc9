/*
 * Shows the must-read rank list, made of book rows and tail rows chosen by each BookItem's
 * viewType. getItemViewType maps viewType 1 to the tail and anything else to 0. onCreateViewHolder
 * picks a holder class from that code, and onBindViewHolder branches on the holder's class. Book
 * rows show name, score, a recommendation or description line, up to three tags, serial status,
 * cover and a rank mark. rankType is fixed at construction and passed to each book row's click
 * listener.
 */
package app.book.rank.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.novel.analytics.AgentHelper
import app.novel.image.ImageLoader
import app.novel.misc.NovelHelper
import app.promo2.HotTagView
import app.util.StringUtils
import com.cylerix.android.novel.R

/**
 * 描  述：必读adapter
 */
class MustReadAdapter(dtList: MutableList<BookItem>, rankType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the caller's list reference, so changes on either side show up here once the adapter
     * is notified.
     */
    var items: MutableList<BookItem>
    /**
     * Rank category handed to every book row's click listener.
     */
    private var rankType: Int = 0
    /**
     * viewType value that marks a tail item; it is also the view type returned for tail rows.
     */
    private val tailViewType: Int = 1  //尾部的viewType

    init {
        this.items = dtList
        this.rankType = rankType
    }

    //获取item条数
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    //获取item类型
    override fun getItemViewType(position: Int): Int {
        // Any viewType other than 1 is treated as a book row.
        return if (items!![position].viewType == tailViewType) {
            tailViewType
        } else {
            0
        }
    }

    //设置ViewHolder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: BookItem? = items?.get(position)
        when (holder) {
            is MustReadViewHolder -> {
                val type = rankType
                // Binding stops here if the cover view or the item is missing, and the recycled
                // row keeps its old content.
                if (holder.coverImage?.context == null || item == null) {
                    return
                }
                val book = item.bookInfo
                holder.nameText?.text = book?.book_name
                holder.scoreText?.text = StringUtils.newBuilderFromString("").append(book?.recommend_score).toString()
                // The editor recommendation takes priority over the description. If both are
                // empty, the line is hidden.
                if (!android.text.TextUtils.isEmpty(book?.editor_recommend)) {
                    //显示评价
                    holder.editText?.visibility = View.VISIBLE
                    holder.editText?.setTextColor(holder.editText!!.context.resources.getColor(R.color
                        .color_bg_c5))
                    // The text is the rec-reason label, a colon and the recommendation, and the
                    // span colors only the label and colon. For example, a 4-character label gives
                    // a span over 0 until 5.
                    val string = SpannableString(holder.editText!!.context.resources.getString(R.string
                        .rank_rec_reason) + ":" + book?.editor_recommend)
                    val recReason = holder.coverImage!!.context
                        .resources.getString(R.string.rank_rec_reason) + ":"
                    string.setSpan(ForegroundColorSpan(ContextCompat.getColor(holder.coverImage!!.context, R.color
                        .color_bg_c5)), 0, recReason.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    holder.editText?.text = string

                } else if (!android.text.TextUtils.isEmpty(book?.book_desc)) {
                    //显示简介
                    holder.editText?.visibility = View.VISIBLE
                    holder.editText?.setTextColor(holder.editText!!.context.resources.getColor(R.color
                        .color_text_t2))
                    holder.editText?.text = book?.book_desc
                } else {
                    holder.editText?.visibility = View.GONE
                }

                val tags = book?.book_tag_items
                // The layout is cleared in both branches, so a recycled row never stacks old tag
                // views.
                if (tags == null || tags.size <= 0) {
                    holder.labelLayout?.removeAllViews()
                    holder.labelLayout?.visibility = View.GONE
                } else {
                    holder.labelLayout?.removeAllViews()
                    holder.labelLayout?.visibility = View.VISIBLE
                    var i = 0
                    // The loop breaks after index 2, so only the first three tags are examined.
                    // Tags with an empty name are skipped, so fewer than three may show. With 5
                    // tags where the second has no name, tags 0 and 2 are added.
                    while (i < tags.size) {
                        val view = holder.labelLayout?.context?.let { HotTagView(it) }
                        view?.setBackgroud(tags[i])
                        if (!android.text.TextUtils.isEmpty(tags[i].tag_name)) {
                            view?.let { holder.labelLayout?.addView(it) }
                        }
                        if (i >= 2) {
                            break
                        }
                        i++
                    }
                }

                //连载状态
                val authorBuf = StringBuilder()
                // Only serial_status 2 shows the complete text. Every other value, including null
                // when book is null, shows ongoing.
                if (book?.serial_status == 2) {
                    authorBuf.append(holder.coverImage!!.context.resources.getString(R.string.book_txt_complete))
                    holder.authorText!!.setTextColor(ContextCompat.getColor(holder.authorText!!.context, R
                        .color.color_bg_c5))
                } else {
                    authorBuf.append(holder.coverImage!!.context.resources.getString(R.string.book_txt_ongoing))
                    holder.authorText!!.setTextColor(ContextCompat.getColor(holder.authorText!!.context, R.color
                        .color_text_t4))
                }
                holder.authorText!!.text = authorBuf

                //加载图片
                val bookUrl: String? = NovelHelper.resolveUrl(book?.book_cover_thumb)
                holder.coverImage?.let {
                    ImageLoader.loadRounded(it.context, bookUrl, it.context.resources
                        .getDimension(R.dimen.dp_4).toInt()).into(it)
                }

                // The listener receives the holder itself rather than a captured position, along
                // with the item and rankType.
                holder.itemLayout?.setOnClickListener(RankItemClickListener(type, holder, item))
                // Positions 0 to 2 get medal images; later positions show position + 1, so
                // position 5 shows 6. INVISIBLE keeps the unused view's space, so the row layout
                // does not shift.
                when (position) {
                    0 -> {
                        holder.signText?.visibility = View.INVISIBLE
                        holder.signImage?.visibility = View.VISIBLE
                        holder.signImage?.setBackgroundResource(R.drawable.first)
                    }
                    1 -> {
                        holder.signText?.visibility = View.INVISIBLE
                        holder.signImage?.visibility = View.VISIBLE
                        holder.signImage?.setBackgroundResource(R.drawable.second)
                    }
                    2 -> {
                        holder.signText?.visibility = View.INVISIBLE
                        holder.signImage?.visibility = View.VISIBLE
                        holder.signImage?.setBackgroundResource(R.drawable.third)
                    }
                    else -> {
                        holder.signText?.visibility = View.VISIBLE
                        holder.signImage?.visibility = View.INVISIBLE
                        holder.signText?.text = StringUtils.newBuilderFromString("").append(position + 1).toString()
                    }
                }
            }
            is MustReadTailViewHolder -> {
                // The show event is logged on every bind of the tail row, so scrolling it back
                // into view logs it again.
                AgentHelper.getInstance().logBehaviorEvent("rank_more_down_show")
                // One shared listener instance serves every tail row.
                holder.moreInfoLayout?.setOnClickListener(MoreRankClickListener.INSTANCE)
            }
        }
    }

    //设置ViewHolder视图
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, so it is either 1 or 0.
        return if (viewType == tailViewType) {
            MustReadTailViewHolder(parent)
        } else {
            MustReadViewHolder(parent)
        }
    }

}

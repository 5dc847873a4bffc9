/*
 * Fills a search-result list that mixes three kinds of rows, each chosen from the runtime type of
 * the entry in items: a book result that may carry an author header, a plain book, and a
 * horizontal strip of recommendations. getItemViewType maps an entry to one of three view-type
 * numbers, and onCreateViewHolder turns that number into a holder that inflates its layout and
 * looks up its views once. onBindViewHolder then fills the holder from the entry. Every tap goes
 * through the single itemClickListener as the tapped object plus a position, so the receiver tells
 * the kinds apart by the object's type. The keyword is read by every row, both to highlight text
 * and to order tags, so it should be set before the list is refreshed.
 */
package app.search.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.novel.image.ImageLoader
import app.novel.book.dialog.ItemSpaceDecoration
import app.novel.misc.NovelHelper
import com.cylerix.android.novel.R
import com.cylerix.android.novel.account.view.CircleImageView
import com.cylerix.android.novel.utils.views.FlowLayout
import com.cylerix.android.novelcore.book.booksearch.entity.SearchRecommendLocalInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.BookTagInfo
import com.cylerix.android.novelcore.book.entity.SearchResultLocalInfo
import com.google.android.gms.common.util.CollectionUtils
import java.util.Locale

class SearchResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type numbers returned by getItemViewType and matched again in onCreateViewHolder; they
     * must stay distinct for the two methods to agree.
     */
    val viewTypeResult: Int = 1
    val viewTypeBook: Int = 2
    val viewTypeRecommend: Int = 3

    /**
     * Search term read on every bind; changing it affects only rows that are bound afterwards.
     */
    var keyword: String = ""
    /**
     * Mixed list of SearchResultLocalInfo, BookInfo and SearchRecommendLocalInfo entries; its size
     * is the row count, and the type of each entry decides its row layout.
     */
    var items: MutableList<Any> = ArrayList()
    /**
     * Receives author objects, tag objects, book entries, recommendation entries and, for the
     * refresh icon, a View; while it is null, taps do nothing.
     */
    var itemClickListener: OnItemClickListener? = null

    /**
     * Single callback for every clickable part of every row; the type of the item argument tells
     * which part was tapped.
     */
    interface OnItemClickListener {
        fun onItemClick(item: Any, position: Int)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Any type other than the three known ones falls back to the book row, so for example a String
     * entry yields 2.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is SearchResultLocalInfo -> viewTypeResult
            is BookInfo -> viewTypeBook
            is SearchRecommendLocalInfo -> viewTypeRecommend
            else -> viewTypeBook
        }
    }

    /**
     * Binds by holder class rather than by view type, so the holder built in onCreateViewHolder
     * decides which entry type is expected at position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is AuthorViewHolder) {
            val searchResultLocalInfo = item as SearchResultLocalInfo?
            if (searchResultLocalInfo != null) {
                // When the result has no author, the whole header is hidden and the row shows only
                // the book.
                val firstAuthor = searchResultLocalInfo.authorLocalInfoTemp
                if (firstAuthor == null) {
                    holder.authorHead.visibility = View.GONE
                } else {
                    holder.authorHead.visibility = View.VISIBLE
                    // A null or empty avatar is passed on as null instead of being resolved.
                    val avatarUrl = firstAuthor.avatar
                    holder.avatar.bind(
                        if (avatarUrl.isNullOrEmpty()) null else NovelHelper.resolveUrl(firstAuthor.avatar),
                        firstAuthor.pen_name, false, firstAuthor.id
                    )
                    holder.authorName.text = NovelHelper.highlightText(firstAuthor.pen_name, keyword, ContextCompat.getColor(holder.itemView.context, R.color.color_text_t6), false)
                    // Reads adapterPosition at tap time, so the reported position follows later
                    // inserts or removals above this row.
                    holder.authorHead.setOnClickListener { view ->
                        itemClickListener?.onItemClick(firstAuthor, holder.adapterPosition)
                    }
                }
                if (searchResultLocalInfo.isLineShow) {
                    holder.bottomLine.visibility = View.VISIBLE
                } else {
                    holder.bottomLine.visibility = View.GONE
                }
                // Tags are limited to one line of the flow layout, on top of the two-tag cap
                // applied below.
                holder.tagLayout.setMaxLine(1)
                ImageLoader.loadRound(holder.itemView.context, NovelHelper.resolveUrl(searchResultLocalInfo.book_cover_thumb), holder.itemView.context.resources.getDimension(R.dimen.dp_6).toInt()).into(holder.cover)
                val data = searchResultLocalInfo.book_tag_items
                // Tags with is_point 1 come first and those with 0 follow; a tag with any other
                // is_point value is in neither list and is dropped. For example A(1), B(0), C(1)
                // becomes A, C, B, and the cap of two leaves A, C.
                val first = data?.filter { (it as BookTagInfo).is_point == 1 }
                val second = data?.filter { (it as BookTagInfo).is_point == 0 }
                val tagItems = ArrayList<Any>()
                first?.let { tagItems.addAll(it) }
                second?.let { tagItems.addAll(it) }
                // Keeps at most the first two tags; subList is a view of tagItems, which exists
                // only for this bind.
                val items = if (tagItems.size > 2) {
                    tagItems.subList(0, 2) as MutableList<BookTagInfo>
                } else {
                    tagItems as MutableList<BookTagInfo>
                }
                if (CollectionUtils.isEmpty(items)) {
                    // Cleared in both branches because a recycled holder may still hold labels
                    // from another row.
                    holder.tagLayout.removeAllViews()
                } else {
                    holder.tagLayout.removeAllViews()
                    for (tagInfo in items) {
                        // Empty names are skipped after the cap, so such a tag still uses one of
                        // the two slots and the row may show fewer than two labels.
                        if (TextUtils.isEmpty(tagInfo.tag_name)) {
                            continue
                        }
                        // Inflated against tagLayout without attaching, so it gets that layout's
                        // params and is added only by the addView calls below.
                        val labelView = LayoutInflater.from(holder.itemView.context).inflate(R.layout.view_hot_small_label, holder.tagLayout, false) as ViewGroup
                        val tvTagHot = labelView.findViewById<TextView>(R.id.tvTagHot)
                        val ivTagHot = labelView.findViewById<ImageView>(R.id.ivTagHot)
                        tvTagHot.text = NovelHelper.highlightText(tagInfo.tag_name, keyword, ContextCompat.getColor(holder.itemView.context, R.color.color_text_t6), false)
                        labelView.setOnClickListener { view ->
                            itemClickListener?.onItemClick(tagInfo, holder.adapterPosition)
                        }
                        if (tagInfo.is_point == 1) {
                            ivTagHot.visibility = View.VISIBLE
                        } else {
                            ivTagHot.visibility = View.GONE
                        }
                        // A tag whose name contains the keyword, ignoring case, is inserted at the
                        // front. With A, C bound and the keyword matching only C, A is appended
                        // first and C then goes to index 0, giving C, A.
                        if (tagInfo.tag_name.lowercase(Locale.getDefault()).indexOf(keyword.lowercase(Locale.getDefault())) != -1) {
                            holder.tagLayout.addView(labelView, 0)
                        } else {
                            holder.tagLayout.addView(labelView)
                        }
                    }
                }
                // The returned value is used as an image resource id; any value above zero shows
                // the corner icon, and zero or less hides it.
                val tagIcon = NovelHelper.getBookTagIcon(searchResultLocalInfo)
                if (tagIcon > 0) {
                    holder.freeIcon.visibility = View.VISIBLE
                    holder.freeIcon.setImageResource(tagIcon)
                } else {
                    holder.freeIcon.visibility = View.GONE
                }
                holder.bookName.text = NovelHelper.highlightText(searchResultLocalInfo.book_name, keyword, ContextCompat.getColor(holder.itemView.context, R.color.color_text_t6), false)
                holder.bookAuthor.text = NovelHelper.highlightText(searchResultLocalInfo.author_nick_name, keyword, ContextCompat.getColor(holder.itemView.context, R.color.color_text_t6), false)
                // The 250 ms delay lets lineCount reflect the measured title. A title that wraps
                // to two lines leaves the description one line, while a one-line title allows two.
                holder.bookName.postDelayed({
                    // Size the description once the title has been laid out
                    holder.bookDesc.maxLines = if (holder.bookName.lineCount > 1) 1 else 2
                }, 250)
                holder.bookDesc.text = searchResultLocalInfo.book_desc
                // read_count is converted to Float for the short formatter.
                holder.readCount.text = NovelHelper.formatCountShort(searchResultLocalInfo.read_count.toFloat())
                // Unlike the author and tag taps, this passes the position captured when the row
                // was bound.
                holder.itemView.setOnClickListener { view ->
                    itemClickListener?.onItemClick(searchResultLocalInfo, position)
                }
            }
        } else if (holder is BookViewHolder) {
            // Book rows repeat the tag, icon and text steps of the result rows, without the author
            // header, description or bottom line.
            val bookInfo = item as BookInfo?
            if (bookInfo != null) {
                holder.tagLayout.setMaxLine(1)
                ImageLoader.loadRound(holder.itemView.context, NovelHelper.resolveUrl(bookInfo.book_cover_thumb), holder.itemView.context.resources.getDimension(R.dimen.dp_6).toInt()).into(holder.cover)
                val data = bookInfo.book_tag_items
                val first = data?.filter { it.is_point == 1 }
                val second = data?.filter { it.is_point == 0 }
                val tagItems = ArrayList<Any>()
                first?.let { tagItems.addAll(it) }
                second?.let { tagItems.addAll(it) }
                val items = if (tagItems.size > 2) {
                    tagItems.subList(0, 2) as MutableList<BookTagInfo>
                } else {
                    tagItems as MutableList<BookTagInfo>
                }
                if (CollectionUtils.isEmpty(items)) {
                    holder.tagLayout.removeAllViews()
                } else {
                    holder.tagLayout.removeAllViews()
                    for (tagInfo in items) {
                        if (TextUtils.isEmpty(tagInfo.tag_name)) continue
                        val labelView = LayoutInflater.from(holder.itemView.context).inflate(R.layout.view_hot_small_label, holder.tagLayout, false) as ViewGroup
                        val tvTagHot = labelView.findViewById<TextView>(R.id.tvTagHot)
                        val ivTagHot = labelView.findViewById<ImageView>(R.id.ivTagHot)
                        tvTagHot.text = NovelHelper.highlightText(tagInfo.tag_name, keyword, ContextCompat.getColor(holder.itemView.context, R.color.color_text_t6), false)
                        labelView.setOnClickListener {
                            itemClickListener?.onItemClick(tagInfo, holder.adapterPosition)
                        }
                        if (tagInfo.is_point == 1) {
                            ivTagHot.visibility = View.VISIBLE
                        } else {
                            ivTagHot.visibility = View.GONE
                        }
                        if (tagInfo.tag_name.lowercase(Locale.getDefault()).indexOf(keyword.lowercase(Locale.getDefault())) != -1) {
                            holder.tagLayout.addView(labelView, 0)
                        } else {
                            holder.tagLayout.addView(labelView)
                        }
                    }
                }
                val tagIcon = NovelHelper.getBookTagIcon(bookInfo)
                if (tagIcon > 0) {
                    holder.freeIcon.visibility = View.VISIBLE
                    holder.freeIcon.setImageResource(tagIcon)
                } else {
                    holder.freeIcon.visibility = View.GONE
                }
                holder.bookName.text = NovelHelper.highlightText(bookInfo.book_name, keyword, ContextCompat.getColor(holder.itemView.context, R.color.color_text_t6), false)
                holder.bookAuthor.text = NovelHelper.highlightText(bookInfo.author_nick_name, keyword, ContextCompat.getColor(holder.itemView.context, R.color.color_text_t6), false)
                holder.readCount.text = NovelHelper.formatCountShort(bookInfo.read_count.toFloat())
                holder.itemView.setOnClickListener {
                    itemClickListener?.onItemClick(bookInfo, position)
                }
            }
        } else if (holder is GuessLikeViewHolder) {
            // Binding happens only when the recommendation list has entries; otherwise the
            // holder's views are left as they were.
            val recommendInfo = item as SearchRecommendLocalInfo?
            if (recommendInfo != null && recommendInfo.recommendList != null && recommendInfo.recommendList.isNotEmpty()) {
                val recommendList = recommendInfo.recommendList
                // A new inner adapter is built on every bind, so the inner list always shows this
                // entry's recommendations.
                val adapter = GuessLikeAdapter(holder.itemView.context, recommendList)
                holder.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                // The spacing decoration is added only when none is present, because a recycled
                // holder keeps its decoration and adding it again would stack the gaps.
                if (holder.recyclerView.itemDecorationCount <= 0) {
                    holder.recyclerView.addItemDecoration(ItemSpaceDecoration(holder.itemView.context.resources.getDimension(R.dimen.dp_20).toInt(), holder.itemView.context.resources.getDimension(R.dimen.dp_16).toInt()))
                }
                holder.recyclerView.adapter = adapter
                // The inner adapter reports an index into recommendList; the entry at that index
                // is forwarded with this row's bind-time position.
                adapter.onItemClickListener = { index ->
                    itemClickListener?.onItemClick(recommendList[index], position)
                }
                holder.refreshIcon.setOnClickListener { view ->
                    // Refresh request, not tied to an item position
                    itemClickListener?.onItemClick(view, -1)
                }
            }
        }
    }

    /**
     * Turns the number from getItemViewType into a holder; any unknown number gets a book holder,
     * matching the fallback in getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == viewTypeResult -> {
                AuthorViewHolder(parent)
            }
            viewType == viewTypeBook -> {
                BookViewHolder(parent)
            }
            viewType == viewTypeRecommend -> {
                GuessLikeViewHolder(parent)
            }
            else -> { // BOOK
                BookViewHolder(parent)
            }
        }
    }

    /**
     * Holder for result rows; its views are looked up once here and reused on every bind.
     */
    inner class AuthorViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_result_type_author, parent, false)) {
        val authorHead = itemView.findViewById<ViewGroup>(R.id.lyAuthorHead)
        val avatar = itemView.findViewById<CircleImageView>(R.id.ivPortrait)
        val authorName = itemView.findViewById<TextView>(R.id.tvAuthorName)
        val authorMore = itemView.findViewById<ImageView>(R.id.ivAuthorMore)
        val bottomLine = itemView.findViewById<View>(R.id.authorBookResultBottomLine)
        val cover = itemView.findViewById<ImageView>(R.id.image)
        val bookName = itemView.findViewById<TextView>(R.id.bookName)
        val bookAuthor = itemView.findViewById<TextView>(R.id.novelAuthor)
        val readCount = itemView.findViewById<TextView>(R.id.tvHotReadNum)
        val bookDesc = itemView.findViewById<TextView>(R.id.bookDesc)
        val tagLayout = itemView.findViewById<FlowLayout>(R.id.novel_label)
        val freeIcon = itemView.findViewById<ImageView>(R.id.iv_free)

    }

    /**
     * Holder for plain book rows, with cover, texts, tag layout and icon but no author header or
     * description.
     */
    inner class BookViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_result_type_book, parent, false)) {
        val cover = itemView.findViewById<ImageView>(R.id.image)
        val bookName = itemView.findViewById<TextView>(R.id.bookName)
        val bookAuthor = itemView.findViewById<TextView>(R.id.novelAuthor)
        val readCount = itemView.findViewById<TextView>(R.id.tvHotReadNum)
        val tagLayout = itemView.findViewById<FlowLayout>(R.id.novel_label)
        val freeIcon = itemView.findViewById<ImageView>(R.id.iv_free)

    }

    /**
     * Holder for the recommendation strip, made of a refresh icon and a nested horizontal list.
     */
    inner class GuessLikeViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_result_type_guess_like, parent, false)) {
        val refreshIcon = itemView.findViewById<ImageView>(R.id.ivGuessLikeRefresh)
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.searchGuessLikeRecyclerView)

    }
}

/*
 * A home card that lists its books vertically under a title, subtitle and More button, and reports
 * what the user sees and taps. bindData fills the texts, creates the TiledBookAdapter and layout
 * manager once and reuses them on later binds, and attaches a scroll listener to the inner list.
 * reportExposure, called by the page when the card is on screen, logs the card once per card id.
 * It then runs reportBookExposure, which logs each visible book once per book id. Both sets of
 * seen ids live in PopupHelper and are shared by every card.
 */
package app.discover.carousel

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.novel.misc.NovelHelper
import app.settings.AdErrorCodes
import app.report.event.BookAbTestEvent
import app.report.event.BookExposureEvent
import app.report.event.FileNotFoundEvent
import app.report.event.ModuleActionEvent
import app.novel.analytics.AgentHelper
import app.discover.adapter.TiledBookAdapter
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.google.android.gms.common.util.CollectionUtils

/**
 * 平铺样式的小说列表卡片，平铺显示小说列表
 */
class HomeTiledCardView(
        context: Context,
        isLightTheme: Boolean
) : BaseCardView(context, isLightTheme) {
    /**
     * Created on the first bindData call that has books. Until then, reportBookExposure finds no
     * visible range.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var bookAdapter: TiledBookAdapter? = null
    /**
     * Per-view lookup cache. Entries live as long as this card view, which keeps them across
     * bindData calls.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * A single listener instance, so bindData can remove it before adding it and the list never
     * holds it twice.
     */
    private val bookScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportBookExposure()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
    }

    /**
     * The card from the last bindData call. It is null until the first bind, and while it is null
     * reportExposure and the More tap do nothing.
     */
    @JvmField
    var cardInfo: HomeCardItemInfo? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_tiled, this)

        val novelHelper = NovelHelper.instance
        novelHelper.setVipTextColor1(findCachedView(R.id.tvMore) as TextView, context, isLightTheme)
        novelHelper.setRightArrowIcon(findCachedView(R.id.ivMore) as AppCompatImageView, context, isLightTheme)
        novelHelper.setVipTextColor1(findCachedView(R.id.title) as TextView, context, isLightTheme)
        // Checked once when the card is built, so a later change to AdErrorCodes.errorCode does
        // not show or hide tvMore on existing cards.
        if (10002 == AdErrorCodes.errorCode) {
            (findCachedView(R.id.tvMore) as TextView?)?.visibility = View.GONE
        } else {
            (findCachedView(R.id.tvMore) as TextView?)?.visibility = View.VISIBLE
        }

        (findCachedView(R.id.btnMore) as LinearLayout).setOnClickListener {
            // A tap before the first bindData has no card to open, so it is ignored. Otherwise the
            // card's book list opens (TiledListClickListener reports the click too).
            if (cardInfo != null) TiledListClickListener(this).onClick(it)
        }
    }

    override fun bindData(
        info: HomeCardItemInfo,
        cardPosition: Int
    ) {
        // cardInfo and the header texts are set before the empty check. A card without books
        // therefore shows its header, reports cardBookNotFound with its position and card id, and
        // returns before the list is touched.
        cardInfo = info
        (findCachedView(R.id.title) as TextView).text = info.cardName
        if (TextUtils.isEmpty(info.subheadName)) {
            (findCachedView(R.id.tv_title2_tiled) as TextView).visibility = View.GONE
        } else {
            (findCachedView(R.id.tv_title2_tiled) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.tv_title2_tiled) as TextView).text = info.subheadName
        }
        if (CollectionUtils.isEmpty(info.bookItems)) {
            FileNotFoundEvent.report("cardBookNotFound", "" + cardPosition, (StringBuilder().append(info.cardId)).toString(), 200)
            return
        }
        // 本地adapter
        if (bookAdapter == null) {
            // The adapter is kept across binds. Only its data and click listener are replaced each
            // time.
            bookAdapter = TiledBookAdapter(context, mIsLightTheme)
        }
        // Each book tap logs a card click and a book click tagged "home_" plus the card name. It
        // then opens the details screen with the card's whole book list and the tapped position.
        bookAdapter?.onBookClickListener = object : TiledBookAdapter.OnBookClickListener {
            override fun onBookClick(position: Int) {
                reportCardClick(info, false)

                val data = cardInfo?.bookItems?.get(position)
                if (data != null) {
                    BookExposureEvent.reportClick(data.book_id, (StringBuilder().append("home_").append(info.cardName)).toString(), 0L, data.recommend_type)
                }
                NovelDetailsActivity.openDetailsListFromCard(context, cardInfo?.cardName, info.bookItems, position)
            }
        }
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            (findCachedView(R.id.novelListView) as RecyclerView).layoutManager = layoutManager
        }
        // The adapter is set on the list again on each bind, together with the new data.
        bookAdapter?.data = info.bookItems
        (findCachedView(R.id.novelListView) as RecyclerView).adapter = bookAdapter
        (findCachedView(R.id.novelListView) as RecyclerView).isNestedScrollingEnabled = false
        (findCachedView(R.id.novelListView) as RecyclerView).removeOnScrollListener(bookScrollListener)
        (findCachedView(R.id.novelListView) as RecyclerView).addOnScrollListener(bookScrollListener)
    }

    override fun reportExposure() {
        if (cardInfo == null) {
            return
        }
        // The shared shownCardIds set makes the card's show event fire once per card id across all
        // cards. Book exposure below still runs on every call.
        if (!PopupHelper.shownCardIds.contains(cardInfo?.cardId)) {
            cardInfo?.cardId?.let { PopupHelper.shownCardIds.add(it) }
            val event = ModuleActionEvent()
            event.moduleType = "home"
            event.moduleId = cardInfo?.cardId?.toString()
            event.title = cardInfo?.cardName
            event.category = "card"
            event.action = "show"
            event.tabName = getPageName()
            AgentHelper.getInstance().logIggEvent(event)
        }
        reportBookExposure()
    }

    /**
     * Runs only when the inner layout manager gives a valid range, meaning first >= 0 and first <=
     * last. Example: first 1 and last 3 report books 1, 2 and 3 that are not yet in shownBookIds.
     * Each gets a "bookShow" BookAbTestEvent and a BookExposureEvent show tagged "home_" plus the
     * card name.
     */
    fun reportBookExposure() {
        if (CollectionUtils.isEmpty(cardInfo?.bookItems)) {
            return
        }
        val firstItemPos = layoutManager?.findFirstVisibleItemPosition()
        val lastItemPos = layoutManager?.findLastVisibleItemPosition()
        if (firstItemPos != null && lastItemPos != null && firstItemPos >= 0 && firstItemPos <= lastItemPos) {
            for (i in firstItemPos..lastItemPos) {
                val book = cardInfo?.bookItems?.get(i)
                if (PopupHelper.shownBookIds.contains(book?.book_id)) continue
                book?.book_id?.let { PopupHelper.shownBookIds.add(it) }
                BookAbTestEvent.reportBook(book, "bookShow", 0, 0, 0f)
                book?.let {
                    BookExposureEvent.reportShow(it.book_id, (StringBuilder().append("home_").append(cardInfo?.cardName)).toString(), 0L, it.recommend_type)
                }
            }
        }
    }

    /**
     * Logs a click with the same module fields as the show event. isMore adds path "more" so a
     * More tap can be told apart from a book tap; book taps pass false.
     */
    fun reportCardClick(info: HomeCardItemInfo, isMore: Boolean) {
        val event = ModuleActionEvent()
        event.moduleType = "home"
        event.moduleId = info.cardId.toString()
        event.title = info.cardName
        event.category = "card"
        event.action = "click"
        if (isMore) {
            event.path = "more"
        }
        event.tabName = getPageName()
        AgentHelper.getInstance().logIggEvent(event)
    }

    /**
     * Same lookup rule as the page's cache: a missing id returns null and is not cached.
     */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) ?: return null }
}

/*
 * Shows a horizontal card of time-limited book offers. Content arrives through bindCard, not
 * through bind, which is empty. bindCard reads discountData, starts a countdown to finishTime and
 * passes the books to a reused LimitAdapter. The RecyclerView gets one spacing decoration, a
 * horizontal LinearLayoutManager and a scroll listener. The view is the adapter's listener, and
 * onBookClick opens details and logs the click; as CardViewListener, setText forwards countdown
 * text. cardItem and layoutManager, set in bindCard, drive reportExposure and reportBookExposure,
 * which skip ids already in the shared ExposureRecorder sets.
 */
package app.discover.carousel

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.adapter.LimitAdapter
import app.novel.analytics.AgentHelper
import app.novel.book.dialog.ItemSpaceDecoration
import app.novel.misc.NovelHelper
import app.promo.CountdownTimer
import app.report.event.BookAbTestEvent
import app.report.event.BookExposureEvent
import app.report.event.FileNotFoundEvent
import app.report.event.ModuleActionEvent
import app.settings.AdErrorCodes
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.discover.view.CountTimeView
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.google.android.gms.common.util.CollectionUtils

class DiscoverNovelLimitView(context: Context, isCompact: Boolean) :
    BaseCardView(context, isCompact), LimitAdapter.LimitAdapterListener, CardViewListener {
    /**
     * Set by bindCard whenever discountData is non-null, even if its book list then turns out
     * empty.
     */
    private var cardItem: HomeCardItemInfo? = null
    var discoverNovelLimitAdapter: LimitAdapter? = null
    var type = TYPE_DEFAULT
    private var layoutManager: LinearLayoutManager? = null

    /**
     * One listener instance, so bindCard can remove it and add it back without stacking copies on
     * repeated binds.
     */
    private val scrollListener = LimitScrollListener(this)

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    companion object {
        private const val TYPE_DEFAULT = 0
    }

    init {
        View.inflate(context, R.layout.view_discover_novel_limit, this)

        val novelHelper = NovelHelper
        // Text colour and arrow icon are chosen once per view from isCompact.
        novelHelper.setVipTextColor1(findCachedView(R.id.tvMore) as TextView, context, isCompact)
        novelHelper.setRightArrowIcon(findCachedView(R.id.ivMore) as AppCompatImageView, context, isCompact)
    }

    override fun bind(info: HomeCardItemInfo, position: Int) {

    }

    fun bindCard(type: Int, info: HomeCardItemInfo, position: Int) {
        // tvMore is hidden when AdErrorCodes.AD_CARD_TYPE equals 10002 and shown for any other
        // value.
        if (10002 == AdErrorCodes.AD_CARD_TYPE) {
            findCachedView(R.id.tvMore)?.visibility = View.GONE
        } else {
            findCachedView(R.id.tvMore)?.visibility = View.VISIBLE
        }
        // A null discountData hides the limit strip and returns before cardItem changes, so
        // exposure still uses the previously bound card.
        val item = info.discountData ?: run {
            findCachedView(R.id.ll_limit)!!.visibility = View.GONE
            return
        }
        cardItem = info

        // A null or empty book list reports a not-found event with the position and card id, then
        // stops; type, timer and list keep their earlier state.
        if (CollectionUtils.isEmpty(item.books)) {
            FileNotFoundEvent.report("cardBookNotFound", "$position", "${info.cardId}", 200)
            return
        }
        this.type = type
        val time = item.finishTime

        // The countdown runs only for a future finishTime; for example, finishTime 60000 ms ahead
        // gives t of about 60000 for start. Each CountTimeView creates its timer once and restarts
        // it on every bind.
        if ((time) > System.currentTimeMillis()) {
            findCachedView(R.id.ll_limit)!!.visibility = View.VISIBLE
            val t = time - System.currentTimeMillis()

            findCachedView(R.id.ct_time).let {
                it as CountTimeView
                if (null == it.countDown) {
                    it.countDown = CountdownTimer(it)
                }
                it.countDown?.start(t)
            }
        } else {
            findCachedView(R.id.ll_limit)!!.visibility = View.GONE
        }
        if (type == 4) {
            (findCachedView(R.id.tv_title) as TextView).text = resources.getString(R.string.limit_txt_free)
        } else {
            (findCachedView(R.id.tv_title) as TextView).text = resources.getString(R.string.limit_txt_discount)
        }
        (findCachedView(R.id.ct_time) as CountTimeView).setBackgroud(type)
        (findCachedView(R.id.tv_title) as TextView).text = info.cardName
        // Runs after the title text is set, so the colour applies to the final card name.
        NovelHelper.setVipTextColor1(findCachedView(R.id.tv_title) as TextView, context, isCompact)
        if (discoverNovelLimitAdapter == null) {
            discoverNovelLimitAdapter = LimitAdapter(context, isCompact)
        }
        val recyclerView = findCachedView(R.id.novelListView) as RecyclerView
        // The decoration (20dp and 16dp dimensions) is added only while none exists, so rebinding
        // does not add spacing again.
        if (recyclerView.itemDecorationCount <= 0) {
            recyclerView.addItemDecoration(
                ItemSpaceDecoration(
                    context.resources.getDimension(R.dimen.dp_20).toInt(),
                    context.resources.getDimension(R.dimen.dp_16).toInt()
                )
            )
        }
        // Created once; reportBookExposure depends on it for visible positions and sees null
        // before the first successful bind.
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context)
            recyclerView.layoutManager = layoutManager
            layoutManager?.orientation = RecyclerView.HORIZONTAL
        }
        // The adapter gets the books and type before it is attached and its listener set.
        discoverNovelLimitAdapter?.books = info.discountData.books
        discoverNovelLimitAdapter?.type = type
        recyclerView.adapter = discoverNovelLimitAdapter
        discoverNovelLimitAdapter?.listener = this
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.addOnScrollListener(scrollListener)

        (findCachedView(R.id.btnMore) as LinearLayout).setOnClickListener(CheapBuyDialog(info, this, type, position))
    }

    override fun reportExposure() {
        // The card event is sent only the first time its id, converted to Long, is missing from
        // the set, but book exposure is checked on every call.
        cardItem?.let { card ->
            // 上报卡片曝光
            if (!ExposureRecorder.exposedCardIds.contains(card.cardId.toLong())) {
                ExposureRecorder.exposedCardIds.add(card.cardId.toLong())

                AgentHelper.getInstance().logIggEvent(ModuleActionEvent().apply {
                    moduleType = "home"
                    moduleId = card.cardId.toString()
                    title = card.cardName
                    category = "card"
                    action = "show"
                    tabName = pageName
                })
            }

            // 上报卡片内图书曝光
            reportBookExposure()
        }
    }

    override fun onRecycle() {

    }

    /**
     * Routes the given text into the countdown view.
     */
    override fun setText(text: String) {
        (findCachedView(R.id.ct_time) as CountTimeView).setText(text)
    }

    fun reportBookExposure() {
        if (!CollectionUtils.isEmpty(cardItem?.discountData?.books)) {
            // When nothing is visible these positions are -1, so the 0..endIndex check fails and
            // nothing is reported; for positions 0 and 2, books 0, 1 and 2 are checked.
            val startIndex = layoutManager?.findFirstVisibleItemPosition()
            val endIndex = layoutManager?.findLastVisibleItemPosition()
            if (null != startIndex && null != endIndex) {
                if (startIndex in 0..endIndex) {
                    for (i in startIndex..endIndex) {
                        val book = cardItem?.discountData?.books?.get(i)
                        if (!ExposureRecorder.exposedBookIds.contains(book?.book_id)) {
                            book?.let {
                                ExposureRecorder.exposedBookIds.add(it.book_id)
                            }

                            BookAbTestEvent.reportBook(book, "bookShow", 0, 0, 0f)
                            if (book != null) {
                                // The page label is "home_" followed by the card name, the same
                                // label onBookClick uses for clicks.
                                val page = "home_${cardItem?.cardName}"
                                BookExposureEvent.reportShow(book.book_id, page, 0, book.recommend_type)
                            }
                        }
                    }
                }
            }
        }
    }

    fun reportCardClick(card: HomeCardItemInfo?, isClickMore: Boolean) {
        AgentHelper.getInstance().logIggEvent(ModuleActionEvent().apply {
            moduleType = "home"
            // With a null card, moduleId becomes the text "null" and the title is null.
            moduleId = card?.cardId.toString()
            title = card?.cardName
            category = "card"
            action = "click"
            if (isClickMore) path = "more"
            tabName = pageName
        })
    }

    override fun onBookClick(position: Int) {
        // A null book list or a position not below its size does nothing.
        if (cardItem?.discountData?.books != null && position < cardItem?.discountData?.books?.size!!) {
            AgentHelper.getInstance().logBehaviorEvent("discover_jump_details")
            val activity = context
            NovelDetailsActivity.openDetailsListFromCard(activity, cardItem?.cardName, cardItem?.discountData?.books, position)
            reportCardClick(cardItem, false)

            val book = cardItem?.discountData?.books?.get(position)
            if (book != null) {
                BookExposureEvent.reportClick(book.book_id, "home_${cardItem?.cardName}", 0, book.recommend_type)
            }
        }
    }

    // Looks a view up by id once and caches it
    private fun findCachedView(id: Int): View? {
        // Misses are not cached, so an absent id is searched again on each call.
        var view = viewCache[id]
        if (null == view) {
            view = findViewById(id)
            if (null != view) {
                viewCache[id] = view
            }
        }
        return view
    }
}

/*
 * A discover-feed card that shows a horizontal list of discounted books with a countdown to the
 * discount's expiry. Construction inflates the layout and picks its styling from
 * CheapListActivity.isSpecialShowEnabled(). Attaching the view, or calling onDataBound, starts the
 * countdown, and each tick arrives in onTick. While the view is attached it observes the host
 * lifecycle, so auto-scroll stops on ON_PAUSE and restarts on ON_RESUME. reportCardShow logs the
 * card once per cardId through the shared DiscoverFragment.idsThird set, then reportBookShows logs
 * books once per book_id through idsFourth.
 */
package com.cylerix.android.novel.book.cheap

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.countdown.CheapPacketAdapter
import app.countdown.CountdownManager
import app.discover.carousel.BaseCardView
import app.discover.carousel.DiscoverFragment
import app.novel.misc.NovelHelper
import app.novel.analytics.AgentHelper
import app.report.event.BookAbTestEvent
import app.report.event.BookExposureEvent
import app.report.event.ModuleActionEvent
import app.settings.AdErrorCodes
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.R
import com.cylerix.android.novel.home.MainActivity
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.google.android.gms.common.util.CollectionUtils
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView
import kotlinx.android.synthetic.main.view_discover_cheap_packet.view.*

class DiscoverCheapPacketView(context: Context, isDark: Boolean) : BaseCardView(context, isDark), CountdownManager.Callback, ResultCallback<Any>, LifecycleEventObserver {
    companion object {
        const val ZERO = 0
    }

    // Supplies the card id, name, page name and book list used by the show reports.
    @JvmField
    var homeCardItem: HomeCardItemInfo? = null
    // Supplies the discount id and local expiry time that startCountdown passes to
    // CountdownManager.
    @JvmField
    var cheapCard: HomeCardItemInfo? = null
    var recyclerView: RecyclerView? = null

    // darkTheme follows the same special-show flag that turns the header texts white in init, so
    // the list items and the header share one theme.
    val adapter = CheapPacketAdapter().apply {
        darkTheme = if (CheapListActivity.isSpecialShowEnabled()) {
            true
        } else {
            false
        }
    }
    private var layoutManager: LinearLayoutManager? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_discover_cheap_packet, this)
        // Assigning flags replaces any flags the paint already had, which is why anti-aliasing is
        // set again alongside the strike-through.
        tvOldPrice.paint.run {
            isAntiAlias = true
            flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // On a fresh instance layoutManager is always null here, so the horizontal manager is
        // created once and kept for the visible-position lookups in reportBookShows.
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            rvCheap.layoutManager = layoutManager
        }
        rvCheap.adapter = adapter
        if (CheapListActivity.isSpecialShowEnabled()) {
            // Special-show mode gives the header texts a translucent white to sit over the ghost
            // background that onLayout sets, while the default mode uses the packet shape
            // background instead.
            val white = Color.parseColor("#E6ffffff")
            tvCheapTitle?.setTextColor(white)
            tvMore?.setTextColor(white)
            tvBooksTotal?.setTextColor(white)
            tvOldPrice?.setTextColor(white)
            ivMoreRight?.imageTintMode = null
            ivMoreRight?.setImageResource(R.drawable.ic_svg_right)
        } else {
            llLayoutCheapParent.setBackgroundResource(R.drawable.shape_bg_cheap_packet)
        }
        // These helpers run after the special-show branch, so anything they set on tvMore and
        // ivMoreRight applies on top of it.
        NovelHelper.setVipTextColor1(tvMore, context, isDark)
        NovelHelper.setRightArrowIcon(ivMoreRight, context, isDark)
        // The more link is hidden only when AdErrorCodes.currentMode equals 10002 and is shown for
        // every other mode.
        if (10002 == AdErrorCodes.currentMode) {
            tvMore?.visibility = View.GONE
        } else {
            tvMore?.visibility = View.VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startCountdown()
        // The observer is registered only when the context itself is a LifecycleOwner, and
        // onDetachedFromWindow removes it through the same cast.
        val owner = context as? LifecycleOwner
        owner?.lifecycle?.addObserver(this)
    }

    fun onItemClick(info: HomeCardItemInfo, pos: Int) {
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // onLayout runs on every layout pass, so the background is resized to llLayoutCheapParent
        // each time, and it is cleared when special show is off.
        if (CheapListActivity.isSpecialShowEnabled()) {
            ivBg.layout(0, 0, llLayoutCheapParent.width, llLayoutCheapParent.height)
            ivBg.setImageResource(R.drawable.bg_cheap_ghost_short)
        } else {
            ivBg.setImageDrawable(null)
        }
    }

    // Auto-scroll, both disposables and the countdown are stopped before super so nothing ticks or
    // scrolls while detached; the countdown is cancelled under this card view, the same view it
    // was started with.
    override fun onDetachedFromWindow() {
        rvCheap?.run {
            autoScrolling = false
            autoScrollDisposable?.dispose()
            autoScrollDisposable = null
            flingDisposable?.dispose()
            flingDisposable = null
        }
        CountdownManager.cancel(this)
        val owner = context as? LifecycleOwner
        owner?.lifecycle?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    /**
     * Called by DiscoverCardAdapter once a card is bound: the countdown and the auto-scroll restart
     * for the new card.
     */
    fun onDataBound() {
        startCountdown()
        rvCheap?.startAutoScroll()
    }

    // When cheapCard or its cheapBagInfo is null, the countdown starts with discount id 0 and
    // expiry 0.
    private fun startCountdown() {
        CountdownManager.start(this, cheapCard?.cheapBagInfo?.discount_id
                ?: 0, cheapCard?.cheapBagInfo?.expire_time_milis_local ?: 0, this)
    }

    override fun reportCardShow() {
        homeCardItem?.run {
            // idsThird is shared across the feed, so the module event and pack_show fire once per
            // cardId however often this runs, while reportBookShows still runs on every call.
            if (!DiscoverFragment.idsThird.contains(cardId.toLong())) {
                DiscoverFragment.idsThird.add(cardId.toLong())
                val event = ModuleActionEvent()
                event.moduleType = "home"
                event.moduleId = cardId.toString()
                event.title = cardName
                event.category = "card"
                event.action = "show"
                event.tabName = pageName
                AgentHelper.getInstance().logIggEvent(event)
                AgentHelper.getInstance().logBehaviorEvent("pack_show")
            }
            reportBookShows()
        }
    }

    // A positive remaining time shows the formatted string, and zero or a negative value replaces
    // it with the expired label.
    override fun onTick(timesAtSeconds: Long, formatString: String?) {
        if (timesAtSeconds > 0) {
            tvTimeLeft?.text = formatString
        } else {
            tvTimeLeft?.text = context.resources.getString(R.string.Discount_expired_button)
        }
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
    }

    // The refresh happens only if recyclerView was set to an LRecyclerView, and the dialog closes
    // only when the host is MainActivity.
    override fun onFinish() {
        (recyclerView as? LRecyclerView)?.refresh()
        (context as? MainActivity)?.closeProgressDialog()
    }

    // All other events are ignored, and a pause only clears the autoScrolling flag, leaving the
    // disposables to onDetachedFromWindow.
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            rvCheap?.startAutoScroll()
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            rvCheap?.autoScrolling = false
        }
    }

    override fun onSuccess(t: Any?) {
        (context as? MainActivity)?.closeProgressDialog()
    }

    override fun onCancel() {
        (recyclerView as? LRecyclerView)?.refresh()
    }

    // Reports the first book and every visible book that has not been reported yet
    fun reportBookShows() {
        if (!CollectionUtils.isEmpty(homeCardItem?.bookItems)) {
            // The first book is reported whenever its id is not in idsFourth, and it is added to
            // the set only if it also falls in the visible range below.
            homeCardItem?.bookItems?.get(0).run {
                if (!DiscoverFragment.idsFourth.contains(this?.book_id)) {
                    if (this != null)
                        BookExposureEvent.reportShow(this.book_id, "home_" + homeCardItem?.cardName, 0, this.recommend_type)
                }
            }
            val first = layoutManager?.findFirstVisibleItemPosition()
            val end = layoutManager?.findLastVisibleItemPosition()
            // A manager with no visible items returns -1, so nothing is reported. For example,
            // first 0 and end 2 visit items 0, 1 and 2, and idsFourth limits each id to one
            // report.
            if (null != first && null != end && first >= 0 && first <= end) {
                for (i in first..end) {
                    homeCardItem?.bookItems?.get(i).run {
                        if (!DiscoverFragment.idsFourth.contains(this?.book_id)) {
                            if (this != null) {
                                DiscoverFragment.idsFourth.add(this.book_id)
                            }
                            BookAbTestEvent.reportBook(this, "bookShow", 0, 0, 0f)
                            if (this != null) {
                                BookExposureEvent.reportShow(this.book_id, "home_" + homeCardItem?.cardName, 0, this.recommend_type)
                            }
                        }
                    }
                }
            }
        }
    }

}

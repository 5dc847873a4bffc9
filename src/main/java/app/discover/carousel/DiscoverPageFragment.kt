/*
 * Shows one page of discover cards in a pull-to-refresh, load-more list and reports which cards
 * the user has seen. initViews reads the page info and index from the arguments, builds the
 * adapter and list, hooks the login, scroll, refresh and load-more listeners, and asks
 * DiscoverCardPresenter for the first cards. The DiscoverListView callbacks showCardList,
 * showBooks, showCardState and onRefreshComplete then edit the adapter's cards list in place. A
 * placeholder card is appended when the page has nothing more to load. Views are looked up once
 * through findCachedView, and that cache is emptied in onDestroyView.
 */
package app.discover.carousel

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.adapter.DiscoverCardAdapter
import app.home.presenter.DiscoverCardPresenter
import app.novel.fragment.BasePresenterFragment
import app.novel.misc.NovelHelper
import app.user.account.UserAccountManager
import app.util2.AppUtils
import app.util3.mvp.BasePresenter
import app.util3.event.EventBus
import app.util3.event.Subscribe
import com.cylerix.android.novel.R
import com.cylerix.android.novel.widget.NoDataView
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.home.entity.HomeCardInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * 首页Page内的卡片
 */
class DiscoverPageFragment : BasePresenterFragment<BasePresenter<*>?>(), DiscoverListView {
    /**
     * Caches views by id so each findViewById runs once per view. It holds views of the current
     * view hierarchy and is cleared in onDestroyView, so a recreated view is never served old
     * entries.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    var layoutManager: LinearLayoutManager? = null
    var discoverAdapter: DiscoverCardAdapter? = null
    /**
     * Set by showCardList. It is true when the last card received has cardType 2 and cardStyle 8,
     * or is a recommend card; that alone is enough for the list to count as having data.
     */
    @JvmField
    var isFooterShown = false
    /**
     * Time in ms of the last exposure pass started by onScrolled. It limits those passes to at
     * most one every 800 ms while the list is scrolling.
     */
    private var lastExposureTime: Long = 0
    var loginListener: UserAccountManager.LoginListener? = null

    @JvmField
    var homeCardInfo: HomeCardInfo? = null

    /**
     * Index of this page, read from the "position" argument. It is passed to the adapter as
     * fragmentIndex and to loadCards.
     */
    @JvmField
    var position: Int =
        DEFAULT_INDEX
    /**
     * Optional outside listener. The scroll listener in initViews calls onScrollStopped when the
     * list goes idle and onScrollStarted for any other scroll state.
     */
    @JvmField
    var scrollListener: PageScrollListener? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    interface PageScrollListener {
        fun onScrollStarted()
        fun onPageRefresh()
        fun onScrollStopped()
    }

    override fun createPresenter(): BasePresenter<*> {
        return DiscoverCardPresenter<DiscoverListView>()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_discover_page
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Without a "homeCardInfo" argument the method returns before registering on the EventBus
        // or building the list, so the page stays empty.
        homeCardInfo = arguments?.getParcelable<HomeCardInfo>("homeCardInfo")
        position = arguments?.getInt("position") ?: 0
        if (homeCardInfo == null) {
            return
        }
        // Registered here and unregistered in onDestroyView, so refrashDiscover receives events
        // only while the view exists.
        EventBus.getInstance().register(this)
        val novelHelper = NovelHelper.instance
        // 页面名称
        val pageName = novelHelper.getCardPageName(homeCardInfo?.pageName)
        discoverAdapter = DiscoverCardAdapter(homeCardInfo?.pageId ?: 0, pageName, false, this)
        discoverAdapter?.fragmentIndex = position
        // discoverAdapter was assigned just above, so the !! cannot fail here.
        val recyclerViewAdapter = LRecyclerViewAdapter(discoverAdapter!!)
        layoutManager = LinearLayoutManager(context)
        (findCachedView(R.id.rv_data) as LRecyclerView).layoutManager = layoutManager
        (findCachedView(R.id.rv_data) as LRecyclerView).adapter = recyclerViewAdapter
        (findCachedView(R.id.rv_data) as LRecyclerView).setFooterViewBackgroundColor(resources.getColor(R.color.transparent))

        // A login callback calls refresh() on the list so the cards are reloaded for the logged-in
        // account; login failures change nothing.
        loginListener = object : UserAccountManager.LoginListener {
            override fun onLogin(loggedIn: Boolean, iggUserInfo: IggUserInfo?, errorCode: Int, errMessage: String?) {
                (findCachedView(R.id.rv_data) as LRecyclerView).refresh()
            }

            override fun onLoginFailed(loggedIn: Boolean, errorCode: Int, errMessage: String?) {}
        }
        val iggAccount = AppUtils.getInstance().getAccount()
        val tempLoginListener = loginListener
        // The contains check keeps the same listener from being added twice. onDestroyView removes
        // it again.
        if (tempLoginListener != null && !iggAccount.loginListeners.contains(tempLoginListener)
        ) {
            iggAccount.loginListeners.add(tempLoginListener)
        }
        (findCachedView(R.id.rv_data) as LRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // When scrolling settles, the visible cards report exposure and the outer listener
                // gets onScrollStopped. Dragging and settling both call onScrollStarted, so that
                // call can fire more than once per gesture.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    exposeVisibleCards()
                    scrollListener?.onScrollStopped()
                } else {
                    scrollListener?.onScrollStarted()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Throttle example: with lastExposureTime 1000 and now 1700 nothing happens. At
                // 1801 the gap of 801 exceeds 800, so an exposure pass runs.
                val now = System.currentTimeMillis()
                if (now - lastExposureTime > 800) {
                    lastExposureTime = System.currentTimeMillis()
                    exposeVisibleCards()
                }
            }
        })

        (findCachedView(R.id.discoverPageProgress) as ProgressBar).visibility = View.VISIBLE
        // The spinner shown just above stays until showCardList or showCardState hides it. The
        // first load asks for this pageId with refresh set to true.
        NovelHelper.instance.checkNetworkAndToast()
        (presenter as DiscoverCardPresenter<DiscoverListView>).loadCards(homeCardInfo!!.pageId, true, position)
        // Pull to refresh reloads the page from its first cards; loading more asks for the next
        // cards, or for more recommended books once the page's own cards have ended.
        (findCachedView(R.id.rv_data) as LRecyclerView).setOnRefreshListener(DiscoverRefreshListener(this))
        // 加载更多
        (findCachedView(R.id.rv_data) as LRecyclerView).setOnLoadMoreListener(DiscoverLoadMoreListener(this))
        // The no-data view is looked up as nullable, so its loading text is recoloured only when
        // the view is found. Its retry tap is handed to LoadingProgressTask.
        val noDataView = findCachedView(R.id.view_no_data) as NoDataView?
        if (noDataView != null) {
            val tvLoading = noDataView.findViewById<TextView>(R.id.tvLoading)
            tvLoading?.setTextColor(Color.parseColor("#ffffff"))
        }
        // 出错
        (findCachedView(R.id.view_no_data) as NoDataView).onClickRefresh = LoadingProgressTask(this)
    }

    /**
     * 每条卡片曝光
     */
    fun exposeVisibleCards() {
        // Walks every position from first to last visible, inclusive, and lets each BaseCardView
        // report its own exposure. Rows that are not BaseCardView are skipped. Without a layout
        // manager both bounds are 0 and the lookup yields null.
        var i = layoutManager?.findFirstVisibleItemPosition() ?: DEFAULT_INDEX
        val last =
            layoutManager?.findLastVisibleItemPosition() ?: DEFAULT_INDEX
        while (i < last + 1) {
            val childAt = layoutManager?.findViewByPosition(i)
            if (childAt is BaseCardView) {
                childAt.reportExposure()
            }
            i++
        }
    }

    /**
     * Ends the refresh, turns off load more and appends one placeholder card so the list ends with
     * blank space. With no adapter, the add and notify calls do nothing.
     */
    override fun onRefreshComplete() {
        (findCachedView(R.id.rv_data) as LRecyclerView).refreshComplete()
        (findCachedView(R.id.rv_data) as LRecyclerView).setLoadMoreEnabled(false)

        // 补空白边距
        val cardItemInfo = HomeCardItemInfo()
        cardItemInfo.cardType = discoverAdapter?.VIEW_TYPE_PLACEHOLDER ?: -1
        discoverAdapter?.cards?.add(cardItemInfo)
        discoverAdapter?.notifyDataSetChanged()
    }

    override fun showCardList(
        errorCode: Int,
        cards: List<HomeCardItemInfo>,
        refresh: Boolean,
        hasMore: Boolean
    ) {
        (findCachedView(R.id.discoverPageProgress) as ProgressBar).visibility = View.GONE
        (findCachedView(R.id.view_no_data) as NoDataView).visibility = View.GONE
        // 根据卡片列表判断是否要显示"没有更多"
        var lastOrNull: HomeCardItemInfo? = null
        // Works on a copy, so a placeholder added below never changes the caller's list.
        val list = ArrayList<HomeCardItemInfo>(cards)
        if (!list.isEmpty()) {
            if (refresh) {
                (findCachedView(R.id.rv_data) as LRecyclerView?)?.resetFootView()
            }
            lastOrNull = list.last()
        }
        // Example: a last card with cardType 2 and cardStyle 8 gives true. cardType 2 with any
        // other style gives false unless the card is a recommend card. An empty list gives false.
        isFooterShown = (lastOrNull != null
                        && ((lastOrNull.cardType == 2 && lastOrNull.cardStyle == 8) || lastOrNull.cardType == discoverAdapter!!.VIEW_TYPE_RECOMMEND)
                        )
        // An empty result with no footer card is replaced by a single placeholder, and load more
        // is disabled. Any non-empty result keeps load more on.
        val showData = isFooterShown || list.isNotEmpty()
        if (showData) { // 正常显示数据,包括Footer

        } else {
            val cardItemInfo = HomeCardItemInfo()
            cardItemInfo.cardType = discoverAdapter?.VIEW_TYPE_PLACEHOLDER ?: -1
            list.add(cardItemInfo)
        }

        // On a refresh, more than one card means real content. A lone card, including the
        // placeholder, leaves the footer background unchanged.
        if (refresh && list.size > 1) {
            (findCachedView(R.id.rv_data) as LRecyclerView).setFooterViewBackgroundColor(resources.getColor(R.color.color_bg_c1))
        }
        (findCachedView(R.id.rv_data) as LRecyclerView).setLoadMoreEnabled(showData)
        discoverAdapter?.run {
            // A refresh replaces the adapter's cards, while a load-more result is appended after
            // them.
            if (refresh) {
                this.cards.clear()
            }
            this.cards.addAll(list)
            notifyDataSetChanged()
        }
        (findCachedView(R.id.rv_data) as LRecyclerView).refreshComplete()
    }

    /**
     * Appends each book as a recommend card. A null or empty list ends paging: load more is
     * switched off and a placeholder closes the list. Example: 3 books add 3 recommend rows, and 0
     * books add only the placeholder.
     */
    override fun showBooks(books: List<BookInfo>?) {
        (findCachedView(R.id.rv_data) as LRecyclerView).refreshComplete()
        // 瀑布加载中
        if (books != null) {
            val list = ArrayList<HomeCardItemInfo>()
            for (i in books.indices) {
                val item = HomeCardItemInfo()
                item.cardType = discoverAdapter!!.VIEW_TYPE_RECOMMEND
                item.bookInfo = books[i]
                list.add(item)
            }

            discoverAdapter?.run {
                cards.addAll(list)
                notifyDataSetChanged()
            }
        }
        if (books == null || books.isEmpty()) {
            (findCachedView(R.id.rv_data) as LRecyclerView).setLoadMoreEnabled(false)
            // 补空白边距
            val cardItemInfo = HomeCardItemInfo()
            cardItemInfo.cardType = discoverAdapter?.VIEW_TYPE_PLACEHOLDER ?: -1
            discoverAdapter?.run {
                cards.add(cardItemInfo)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Hides the spinner and ends any refresh. The error state appears only when hasMore is true
     * and refresh is false; every other combination leaves the no-data view untouched.
     */
    override fun showCardState(errorCode: Int, refresh: Boolean, hasMore: Boolean) {
        (findCachedView(R.id.discoverPageProgress) as ProgressBar).visibility = View.GONE
        (findCachedView(R.id.rv_data) as LRecyclerView).refreshComplete()
        if (hasMore && !refresh) {
            (findCachedView(R.id.view_no_data) as NoDataView).showErrorState(errorCode)
        }
    }

    /**
     * The login listener is removed first so a later login does not refresh this list. The view
     * cache is cleared last, so a recreated view looks its views up again.
     */
    override fun onDestroyView() {
        if (loginListener != null) {
            val iggAccount = AppUtils.getInstance().getAccount()
            val tempLoginListener = loginListener
            if (tempLoginListener != null) {
                iggAccount.loginListeners.remove(tempLoginListener)
            }
        }
        super.onDestroyView()
        EventBus.getInstance().unregister(this)
        viewCache.clear()
    }

    /**
     * Redraws every card from the adapter's current list when a "REFRASH_DISCOVER" event arrives;
     * no data is reloaded.
     */
    @Subscribe("REFRASH_DISCOVER")
    fun refrashDiscover(event: String?) {
        discoverAdapter?.notifyDataSetChanged()
    }

    /**
     * Pages inside a ViewPager stay created while off screen, so exposure is also reported when
     * the page becomes visible, not only after a scroll.
     */
    public override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) { // 对于ViewPager内部的Fragment，可见时曝光思路
            exposeVisibleCards()
        }
    }

    /**
     * getOrPut stores only views that are found. When there is no view or the id is missing, the
     * lambda returns null from the function without caching, so a later call looks again.
     */
    override fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { view?.findViewById<View>(id) ?: return null }
}

/*
 * Shows one promotion card's books in a vertical list, either free books (discount type 4) or
 * discounted books (any other type), using the page, card and type passed in the launch extras.
 * onCreate asks the presenter to load. The presenter then answers through showPromotionBook, which
 * fills the list and starts a countdown, or through showPromotionStatus, which swaps the list for
 * an error view and a plain title bar. bookList is the same list object the adapter holds, so it
 * is changed in place and followed by notifyDataSetChanged. A scroll listener reports each book's
 * exposure at most once, and item clicks open the details screen and report a click.
 */
package com.cylerix.android.novel.discover.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util3.AppUtils
import app.novel.webview.BaseActivity
import app.novel.webview.BasePresenterActivity
import app.promo.CountdownTimer
import app.home.presenter.PromotionPresenter
import app.discover.carousel.CardViewListener
import app.discover.carousel.NoDataRefreshListener
import app.discover.carousel.TimeLimitAdapter
import app.discover.carousel.TimeLimitBackClickListener
import app.discover.carousel.TimeLimitOffsetListener
import app.novel.person.ui.PromotionBookView
import app.report.event.BookAbTestEvent
import app.report.event.BookExposureEvent
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.PromotionBookInfo
import kotlinx.android.synthetic.main.activity_time_limit.*
import kotlinx.android.synthetic.main.title_bar_view.*

class TimeLimitActivity: BasePresenterActivity<PromotionPresenter<PromotionBookView>>(), PromotionBookView, CardViewListener, TimeLimitAdapter.OnItemClickListener {

    // Null until the first error. showPromotionStatus then inflates it, later errors show it
    // again, and showPromotionBook hides it. setTitlebar can also set it.
    @JvmField
    var titleBarView : View ? = null

    // Created only when showPromotionBook finds the finish time still ahead. onDestroy stops it.
    private var countDownTimer: CountdownTimer? = null

    private var adapter: TimeLimitAdapter? = null

    // Set in onCreate before any load starts, so showPromotionStatus can inflate the fallback
    // title bar.
    @JvmField
    var layoutInflater:LayoutInflater? = null

    // Epoch milliseconds from "discount_finish_time". When the extra is missing it is 0, which
    // always lies in the past, so no countdown starts.
    private var finishTime:Long = 0

    // The initial 1 is replaced in onCreate. A missing extra gives -1, which is treated as the
    // discount case.
    private var discountType = 1

    private var layoutManager: LinearLayoutManager? = null

    // 记录已经上报过书籍曝光量的bookId
    private val exposedBookIds = ArrayList<Long>()

    // Handed to the adapter in onCreate, so it must never be reassigned, only cleared and
    // refilled.
    private var bookList: MutableList<BookInfo> = mutableListOf()

    // Both ids are -1 when their extras are missing and are passed to the presenter unchanged.
    private var pageId = -1
    private var cardId = -1
    @JvmField
    var cardName: String? = ""

    // Exposure is reported only when a scroll settles. Books visible on the first load are counted
    // once the user scrolls and the list comes to rest.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val startIndex = layoutManager?.findFirstVisibleItemPosition()
                val endIndex = layoutManager?.findLastVisibleItemPosition()
                // An empty list gives a first visible position of -1, so nothing is reported. With
                // positions 3 to 7 visible, indices 3, 4, 5, 6 and 7 are each checked.
                if (startIndex != null && endIndex != null && startIndex >= 0 && startIndex <= endIndex) {
                    for (index in startIndex..endIndex) {
                        // Skips visible positions that bookList does not cover.
                        if (index < bookList.size) {
                            val bookInfo = bookList[index]
                            // exposedBookIds is only added to, so scrolling back over a book never
                            // reports it twice. The contains check scans the whole list.
                            if (!exposedBookIds.contains(bookInfo.book_id)) {
                                exposedBookIds.add(bookInfo.book_id)
                                BookAbTestEvent.reportBook(bookInfo, "bookShow", 0, 0, 0f)
                                BookExposureEvent.reportShow(bookInfo.book_id, "list", 0L, bookInfo.recommend_type)
                            }
                        }
                    }
                }
            }
        }
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        }
    }
    override fun createPresenter(): PromotionPresenter<PromotionBookView> {
        return PromotionPresenter()
    }


    // The inflater, adapter and layout manager are set up before the presenter is asked to load,
    // so its callbacks find them ready.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater = LayoutInflater.from(this)
        initState()
        BaseActivity.setStatusBarLightMode(window, AppUtils.isNightMode(this))
        if (intent == null) {
            finish()
        }
        discountType = intent.getIntExtra("discount_type", -1)
        finishTime = intent.getLongExtra("discount_finish_time", 0)
        pageId = intent.getIntExtra("page_id", -1)
        cardId = intent.getIntExtra("card_id", -1)
        cardName = intent.getStringExtra("card_name")

        // iv_back sits in the collapsing toolbar, which showPromotionStatus hides. The error state
        // therefore needs the title bar's own back button.
        iv_back.setOnClickListener(TimeLimitBackClickListener(this))
        ct_toolbar.addOnOffsetChangedListener(TimeLimitOffsetListener(this))

        // 区分是否开启限免
        adapter = TimeLimitAdapter(this, bookList, discountType)
        layoutManager = LinearLayoutManager(this)
        rv_time_limit.layoutManager = layoutManager
        layoutManager?.orientation = LinearLayoutManager.VERTICAL
        rv_time_limit.adapter = adapter
        adapter?.listener = this
        rv_time_limit.addOnScrollListener(scrollListener)
        // Type 4 picks the free-book request, label and background. Every other value picks the
        // discount ones.
        if (discountType == 4) {
            presenter.loadFreeBooks(pageId, cardId)
            tv_duration.text = resources.getString(R.string.limit_txt_freetime)
            ll_time_bg.setBackgroundResource(R.drawable.background_free_details)
        } else {
            presenter.loadDiscountBooks(pageId, cardId)
            tv_duration.text = resources.getString(R.string.limit_txt_discounttime)
            ll_time_bg.setBackgroundResource(R.drawable.background_discount_details)
        }
        tv_title_type.text = cardName
    }
    fun onLoadData() {

    }

    /** Loads the list again (after an error): free books for type 4, discounted books otherwise. */
    fun loadBooks() {
        if (discountType == 4) {
            presenter.loadFreeBooks(pageId, cardId)
        } else {
            presenter.loadDiscountBooks(pageId, cardId)
        }
    }


    override fun getContentView(): Int {
        return R.layout.activity_time_limit
    }

    // The PromotionBookView callback that writes the given string into tv_time.
    override fun setText(str: String) {
        tv_time.text = str
    }

    fun setTitlebar(view: View?) {
        titleBarView = view
    }

    // Stops the countdown started in showPromotionBook and detaches the exposure listener.
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer?.stop()
        }
        rv_time_limit.removeOnScrollListener(scrollListener)
    }

    // Hides the list and the collapsing toolbar, then shows nd_time_limit with the given error
    // type. The title bar is inflated into rl_group only the first time and is shown again after
    // that. In both branches the status bar light mode is set to the opposite of onCreate's
    // setting.
    override fun showPromotionStatus(errorType: Int) {
        rv_time_limit.visibility = View.GONE
        ct_toolbar.visibility = View.GONE
        if (titleBarView == null ) {
            titleBarView = layoutInflater?.inflate(R.layout.title_bar_view, rl_group, false)
            rl_group.addView(titleBarView)

            iv_title_back.setOnClickListener(TimeLimitBackClickListener(this))
            BaseActivity.setStatusBarLightMode(window, !AppUtils.isNightMode(this))
        } else {
            titleBarView?.visibility = View.VISIBLE
            BaseActivity.setStatusBarLightMode(window, !AppUtils.isNightMode(this))
        }
        nd_time_limit.visibility = View.VISIBLE
        nd_time_limit.showErrorState(errorType)
        nd_time_limit.onClickRefresh = NoDataRefreshListener(this)
    }

    // If the info or its books are null, the previous list stays, but the list views are still
    // shown and the adapter is refreshed.
    override fun showPromotionBook(promotionBookInfo: PromotionBookInfo?) {
        if (promotionBookInfo?.books != null) {
            bookList.clear()
            bookList.addAll(promotionBookInfo.books ?: emptyList())
        }

        rv_time_limit.visibility = View.VISIBLE
        ct_toolbar.visibility = View.VISIBLE
        nd_time_limit.visibility = View.GONE
        titleBarView?.visibility = View.GONE
        adapter?.notifyDataSetChanged()

        // With finishTime 10,000 ms after now, the interval is 10,000 and a timer starts. A finish
        // time of now or earlier gives 0 or less, and no timer starts.
        var interval = if (discountType == 4)  (finishTime - System.currentTimeMillis()) else (finishTime - System.currentTimeMillis())
        if (interval > 0) {
            countDownTimer = CountdownTimer(this)
            countDownTimer?.start(interval)
        }
    }

    // Opens details with the whole list and the tapped index, then reports the click for that
    // book. Positions beyond the list are ignored.
    override fun onItemClick(position: Int) {
        if (position >= bookList.size) {
            return
        }
        NovelDetailsActivity.openDetailsList(this, bookList, position)
        val bookInfo = bookList[position]
        if (bookInfo != null) {
            BookExposureEvent.reportClick(bookInfo.book_id, "list", 0L, bookInfo.recommend_type)
        }
    }
}

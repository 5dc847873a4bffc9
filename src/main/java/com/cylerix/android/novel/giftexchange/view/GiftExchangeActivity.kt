/*
 * Runs the gift-code exchange screen. onCreate builds the page, asks the book repository for
 * recommended books and wires the exchange button, while the ExchangeView overrides
 * showRecommendList, onExchangeResult and showExchangeError receive the data. updateResultUi
 * switches the form among three states and restyles the exchange button to match: the entry form
 * (-1), a success summary (0) and a failure message (any other code). Recommended books fill a
 * RecyclerView. Clicking a book reports the click and opens its details, and an inner scroll
 * listener together with reportBookShow sends each book's exposure at most once per activity
 * instance.
 */
package com.cylerix.android.novel.giftexchange.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util3.AppUtils as StatusBarUtils
import app.util3.mvp.BasePresenter
import app.novel.webview.BaseActivity
import app.novel.webview.BasePresenterActivity
import app.util2.AppUtils
import app.novel.analytics.AgentHelper
import app.settings.ShowMode
import app.settings.UserSettings
import app.report.event.BookAbTestEvent
import app.report.event.BookExposureEvent
import app.book.rank.adapter.BookRankAdapter
import app.novel.main.module.gift.presenter.GiftExchangePresenter
import app.novel.main.module.gift.presenter.PresenterCallback
import app.novel.giftexchange.BookDetailsClickListener
import app.novel.giftexchange.CouponClickListener
import app.novel.giftexchange.DiscoverClickListener
import app.novel.giftexchange.ExchangeView
import app.novel.giftexchange.GiftCodeSubmitListener
import app.novel.giftexchange.GiftListScrollTask
import app.novel.giftexchange.WalletClickListener
import g.e.a.d.prompt.UserStatusHelper
import app.util2.AppUtils as DensityUtil
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.GiftExchangeResultInfo
import com.google.android.gms.common.util.CollectionUtils
import kotlinx.android.synthetic.main.activity_gift_exchange.*

class GiftExchangeActivity : BasePresenterActivity<BasePresenter<*>>(), ExchangeView {
    // Holds the status code of the latest exchange result and stays -1 until onExchangeResult
    // runs. @JvmField exposes it to Java callers as a plain field without a getter.
    @JvmField
    var lastResultCode = -1
    // Holds the ids of books already reported as shown. reportBookShow checks this list so each
    // book's exposure events go out at most once while this activity lives.
    private val reportedBookIds = ArrayList<Long>()
    override fun getContentView(): Int {
        return R.layout.activity_gift_exchange
    }

    // onCreate casts presenter back to GiftExchangePresenter<ExchangeView>, so this type and that
    // cast must change together.
    override fun createPresenter(): BasePresenter<*> {
        return GiftExchangePresenter<ExchangeView>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logs entry into the gift page on every creation, including when the activity is
        // recreated.
        AgentHelper.getInstance().logBehaviorEvent("gift_totalin")
        initState()
        // Sizes the status-bar placeholder to the full screen width and the system status bar
        // height.
        statusBar!!.layoutParams = LinearLayout.LayoutParams(
            DensityUtil.getScreenWidth(),
            StatusBarUtils.getStatusBarHeight(this)
        )
        setTvTitle(getString(R.string.gift_txt_gift))
        llTopHalf!!.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.color_bg_c1
            )
        )
        // Load the recommended books shown below the exchange form
        val giftPresenter = presenter as GiftExchangePresenter<ExchangeView>
        // The recommended books come back through a PresenterCallback that wraps the presenter.
        AppUtils.getDataManager().getBookRepository()
            .requestRecommendBooks(5, 0, 1, 10, PresenterCallback(giftPresenter))
        // Starts the form in the entry state. lastResultCode is left at -1, because this call
        // bypasses onExchangeResult.
        updateResultUi(-1, null)
        btnExchange!!.setOnClickListener(GiftCodeSubmitListener(this))
    }

    override fun onStart() {
        super.onStart()
        // Read on every start, not only at creation, so a show-mode change made while the user was
        // away reaches the status bar text on return.
        val showMode = UserSettings.getInstance().getShowMode(this)
        BaseActivity.setStatusBarTextMode(this, showMode == ShowMode.SYSTEM, showMode == ShowMode.NIGHT)
    }

    override fun showRecommendList(recommendList: List<BookInfo>?) {
        // A null list returns before any adapter is attached, so the recommendation list stays
        // empty.
        if (recommendList == null) return
        val adapter = BookRankAdapter()
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvRecommend!!.layoutManager = layoutManager
        rvRecommend!!.adapter = adapter
        // A click first reports the book with its recommend type, then opens the details page for
        // that book id.
        adapter.clickListener = object : BookRankAdapter.OnBookClickListener {
            override fun onBookClick(position: Int, book: BookInfo) {
                BookExposureEvent.reportClick(book.book_id, "gift", 0,
                    book.recommend_type)
                NovelDetailsActivity.openDetails(this@GiftExchangeActivity, book.book_id)
            }
        }
        adapter.books.addAll(recommendList!!)
        adapter.notifyDataSetChanged()
        // Posts GiftListScrollTask to run 500 ms later with recyclerView's own layout manager, and
        // only when that view exists.
        if (recyclerView!=null){
            val manager = recyclerView.layoutManager as LinearLayoutManager
            recyclerView.postDelayed(GiftListScrollTask(manager, adapter, this), 500)
        }
        // This listener reports only when a scroll comes to rest, not when the list is first
        // displayed.
        rvRecommend!!.addOnScrollListener(ExposureScrollListener(layoutManager, adapter, this))
    }

    override fun onExchangeResult(stat: Int, result: GiftExchangeResultInfo?) {
        // Stored before the UI update, so the code is kept even when updateResultUi falls through
        // to the error path.
        lastResultCode = stat
        updateResultUi(stat, result)
    }

    fun updateResultUi(stat: Int, result: GiftExchangeResultInfo?) {
        // -1 is the entry form and 0 is success. Every other value is passed to showExchangeError
        // with an empty message.
        when (stat) {
            -1 -> {
                normalStatsLayout!!.visibility = View.VISIBLE
                successStatusLayout!!.visibility = View.GONE
                failedStatusLayout!!.visibility = View.GONE
                tv_bonus_special!!.visibility = View.GONE
                ll_mult!!.visibility = View.GONE
                btnExchange!!.text = getString(R.string.gift_btn_exchange)
                btnExchange!!.setTextColor(Color.parseColor("#ffffff"))
                btnExchange!!.setBackgroundResource(R.drawable.shape_bg_me_top_up)
                viewCoupon!!.visibility = View.INVISIBLE
            }
            0 -> {
                AgentHelper.getInstance().logBehaviorEvent("gift_exchange_success")
                viewCoupon!!.visibility = View.VISIBLE
                normalStatsLayout!!.visibility = View.GONE
                failedStatusLayout!!.visibility = View.GONE
                ll_mult!!.visibility = View.GONE
                tv_bonus_special!!.visibility = View.GONE
                // A null result or a missing amount counts as zero, so each flag is true only for
                // a strictly positive amount.
                val hasCommonBonus = (result?.commonBonus ?: 0) > 0
                val hasCoins = (result?.coins ?: 0) > 0
                val hasCoupon = (result?.coupon ?: 0) > 0
                val hasSpecialBonus = (result?.specialBonus ?: 0) > 0
                // Each of the next four branches needs exactly one flag set. For example,
                // commonBonus=20 with everything else 0 shows "20" as the bonus count and a wallet
                // button.
                if (hasCommonBonus && !hasCoins && !hasCoupon && !hasSpecialBonus) {
                    couponNum!!.visibility = View.VISIBLE
                    couponNum!!.text =
                        getString(R.string.gift_txt_bonusnumber, result?.commonBonus?.toString())
                    viewCoupon!!.text = getString(R.string.gift_btn_checkmybonus)
                    viewCoupon!!.setOnClickListener(WalletClickListener(this))
                    successStatusLayout!!.visibility = View.VISIBLE
                } else if (!hasCommonBonus && hasCoins && !hasCoupon && !hasSpecialBonus) {
                    couponNum!!.visibility = View.VISIBLE
                    couponNum!!.text =
                        getString(R.string.gift_txt_coinsnumber, result?.coins?.toString())
                    viewCoupon!!.text = getString(R.string.gift_btn_checkmycoins)
                    successStatusLayout!!.visibility = View.VISIBLE
                    viewCoupon!!.setOnClickListener(WalletClickListener(this))
                } else if (!hasCommonBonus && !hasCoins && hasCoupon && !hasSpecialBonus) {
                    couponNum!!.visibility = View.GONE
                    viewCoupon!!.text = getString(R.string.gift_txt_coupons)
                    successStatusLayout!!.visibility = View.VISIBLE
                    viewCoupon!!.setOnClickListener(CouponClickListener(this))
                } else if (!hasCommonBonus && !hasCoins && !hasCoupon && hasSpecialBonus) {
                    // The special-bonus view replaces the success panel. With specialBonus=30 the
                    // text reads 30, a space and the bonus label, and the button opens book
                    // details built from result.
                    successStatusLayout!!.visibility = View.GONE
                    tv_bonus_special!!.visibility = View.VISIBLE
                    tv_specialB!!.setText(
                        StringBuilder("")
                            .append(result?.specialBonus ?: 0)
                            .append(" ")
                            .append(getString(R.string.me_txt_bonus))
                            .toString()
                    )
                    viewCoupon!!.text = resources.getString(R.string.retain_btn_retain)
                    tv_bookname.setText(result?.bookName)
                    viewCoupon!!.setOnClickListener(
                        BookDetailsClickListener(
                            this,
                            result
                        )
                    )
                } else {
                    // Only rows with a positive amount are made visible here. Other rows are
                    // hidden first.
                    ll_mult!!.visibility = View.VISIBLE
                    // This branch is reached when two or more amounts are positive: coins=5 and
                    // coupon=1 show only the coin and coupon rows. It is also reached when no
                    // amount is positive, which leaves the multi layout with every row hidden.
                    ll_bonus!!.visibility = View.GONE
                    ll_coin!!.visibility = View.GONE
                    ll_coupon!!.visibility = View.GONE
                    ll_specialBonus!!.visibility = View.GONE
                    if (hasCommonBonus) {
                        ll_bonus!!.visibility = View.VISIBLE
                        tv_bonus.setText(
                            StringBuilder("")
                                .append(result?.commonBonus ?: 0).toString()
                        )
                    }
                    if (hasCoins) {
                        ll_coin!!.visibility = View.VISIBLE
                        tv_coin.setText(
                            StringBuilder("")
                                .append(result?.coins ?: 0).toString()
                        )
                    }
                    if (hasCoupon) {
                        ll_coupon!!.visibility = View.VISIBLE
                        tv_coupon.setText(
                            StringBuilder("")
                                .append(result?.coupon ?: 0).toString()
                        )
                    }
                    if (hasSpecialBonus) {
                        ll_specialBonus!!.visibility = View.VISIBLE
                        tv_specialBonus.setText(
                            StringBuilder("")
                                .append(result?.specialBonus ?: 0).toString()
                        )
                    }
                    viewCoupon!!.text = resources.getString(R.string.gift_go_read)
                    viewCoupon.setOnClickListener(DiscoverClickListener(this@GiftExchangeActivity))
                }
                // Every success path ends with the button restyled for another exchange and a
                // refresh of the user's info.
                btnExchange!!.text = getString(R.string.gift_btn_exchangegoon)
                btnExchange!!.setTextColor(ContextCompat.getColor(this, R.color.color_text_t1))
                btnExchange!!.setBackgroundResource(R.drawable.shape_bg_c2_y23)
                UserStatusHelper.refreshUserInfo()
            }
            else -> {
                showExchangeError(stat, "")
            }
        }
    }

    // Hides the entry form and the success panel and shows the failure panel, then restyles the
    // button the same way a success does.
    override fun showExchangeError(stat: Int, msg: String?) {
        normalStatsLayout!!.visibility = View.GONE
        successStatusLayout!!.visibility = View.GONE
        failedStatusLayout!!.visibility = View.VISIBLE
        btnExchange.text = getString(R.string.gift_btn_exchangegoon)
        btnExchange.setTextColor(ContextCompat.getColor(this, R.color.color_text_t1))
        btnExchange.setBackgroundResource(R.drawable.shape_bg_c2_y23)
        viewCoupon!!.visibility = View.INVISIBLE
        // Codes 10801 to 10806 map to fixed string resources. Any other code shows msg as given,
        // which is empty when the call comes from updateResultUi.
        when (stat) {
            10801 -> failedDesc.text = getString(R.string.gift_toast_noyet)
            10802 -> failedDesc.text = getString(R.string.gift_txt_error1)
            10803 -> failedDesc.text = getString(R.string.gift_txt_error2)
            10804 -> failedDesc.text = getString(R.string.gift_txt_error3)
            10805 -> failedDesc.text = getString(R.string.gift_toast_no)
            10806 -> failedDesc.text = getString(R.string.gift_toast_be_used)
            else -> {
                failedDesc!!.text = msg
            }
        }

    }

    // Reports the books in view once scrolling stops
    class ExposureScrollListener(
        private val manager: LinearLayoutManager,
        private val adapter: BookRankAdapter,
        private val activity: GiftExchangeActivity
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // findLastVisibleItemPosition returns -1 when nothing is visible. That gives
                // last=0, and first is clamped to 0, so the range is empty and nothing is
                // reported.
                val last = manager.findLastVisibleItemPosition() + 1
                // first is inclusive and last is the exclusive end of subList. For example,
                // first=3, last visible=7 reports positions 3..7. Both ends are clamped to the list
                // bounds.
                val first = manager.findFirstVisibleItemPosition()
                if (!CollectionUtils.isEmpty(adapter.books)) {
                    for (book in adapter.books.subList(
                        if (first < 0) 0 else first,
                        if (last > adapter.books.size) adapter.books.size else last
                    )) {
                        // Books seen again in later scrolls are filtered out by reportBookShow.
                        activity.reportBookShow(book)
                    }
                }
            }
        }
    }

    // Records the book id before sending the A/B test and exposure events, so the events go out
    // only the first time the id is seen.
    fun reportBookShow(book: BookInfo) {
        if (!reportedBookIds.contains(book.book_id)) {
            reportedBookIds.add(book.book_id)

            BookAbTestEvent.reportBook(book, "bookShow", 0, 0, 0f)
            BookExposureEvent.reportShow(book.book_id, "gift", 0, book.recommend_type)
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}

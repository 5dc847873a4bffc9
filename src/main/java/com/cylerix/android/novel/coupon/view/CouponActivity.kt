/*
 * Shows the user's coupons in a paged list with load-more, fetched through the view model held by
 * UserStatusHelper. onCreate wraps a CouponAdapter in an LRecyclerViewAdapter and keeps the
 * current page in a local variable. That variable is shared by the load-more listener, the
 * adapter's change callback and the empty-view refresh. Each fetch goes through loadCoupons, and
 * showCoupons appends the results, updates the empty view and stops load-more when a page comes
 * back empty or fails.
 */
package com.cylerix.android.novel.coupon.view

import android.os.Bundle
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.Coupon
import com.google.android.gms.common.util.CollectionUtils
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlinx.android.synthetic.main.activity_book_wallet_base_list.*
import app.util3.common.callback.ResultCallback
import app.novel.webview.BaseActivity
import app.ui.coupon.CouponAdapter
import g.e.a.d.prompt.UserStatusHelper
import app.util2.AppUtils

class CouponActivity : BaseActivity() {

    private val mBookTicketViewModel = UserStatusHelper.viewModel

    private var adapter: CouponAdapter? = null

    override fun getContentView() = R.layout.activity_book_wallet_base_list


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(resources.getString(R.string.me_txt_coupon))

        // Captured by the listeners below: load-more increments it, while a coupon change or an
        // empty-view refresh resets it to 1 and re-enables load-more.
        var page = 1
        adapter = CouponAdapter()
        adapter?.listener = (object : CouponAdapter.CouponActionListener {
            override fun onCouponsChanged() {
               page = 1
               recyclerView_new?.setNoMore(false)
               loadCoupons(1)
            }

            override fun onPurchaseStarted() {
                showProgressDialog(true)
            }

            override fun onProgressClosed() {
                closeProgressDialog()
            }
        })
        val wrapperAdapter = LRecyclerViewAdapter(adapter)
        recyclerView_new?.adapter = wrapperAdapter
        recyclerView_new?.setNoMore(false)
        // Paging relies on load-more only; pull-to-refresh is off.
        recyclerView_new?.setPullRefreshEnabled(false)


        recyclerView_new?.setOnLoadMoreListener {
            page++
            loadCoupons(page)
        }
        showProgressDialog(true)
        loadCoupons(1)

        noDataView?.onClickRefresh = Runnable {
            page = 1
            recyclerView_new?.setNoMore(false)
            loadCoupons(1)
        }


    }

    fun loadCoupons(page: Int) {
        mBookTicketViewModel.fetchCoupons(page, object : ResultCallback<Any> {
            override fun onSuccess(data: Any?) {
                // The callback delivers Any, so the result is cast to a nullable coupon list for
                // the code below.
                data as List<Coupon>?
                if (recyclerView_new != null) {
                    // Page 1 replaces the list, but only when data arrived; showCoupons then
                    // appends it to the emptied items.
                    if (page == 1 && data != null) {
                        adapter?.items?.clear()
                    }
                    showCoupons(data, 0)
                }
            }

            override fun onError(code: Int, msg: String?) {
                if (recyclerView_new != null) {
                    // Passing null with the error code also counts as empty in showCoupons, so
                    // load-more stops until a refresh.
                    showCoupons(null, code)
                }
            }
        })
    }

    fun showCoupons(data: List<Coupon>?, code: Int) {
        closeProgressDialog()
        if (data != null) {
            if (adapter?.items == null) {
                adapter?.items = data.toMutableList()
            } else {
                adapter?.items?.addAll(data)
            }
            adapter?.notifyDataSetChanged()

        }
        // The empty view receives the item count and the code, which is 0 after a success.
        noDataView?.updateState(adapter?.dataCount() ?: 0, code)
        if (CollectionUtils.isEmpty(data)) {
            recyclerView_new?.setNoMore(true)
        }
    }



    companion object {
        public val FIRST_PAGE = 0
    }
}

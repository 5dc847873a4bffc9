/*
 * Shows a paged list of experience history. Each `loadHistory` call increments `page` and requests
 * that page from "/user/exp_detail" with type 1, with the result callback wrapped in
 * `UserApiCallback`. The adapter is created on the first successful response, and later pages are
 * appended to it; pull-to-refresh is off, and the load-more listener triggers further calls. While
 * nothing has been loaded, the list is hidden and `noDataView` shows an error state: the response
 * code on error, or -1004 for an empty result.
 */
package com.cylerix.android.novel.account.view

import android.os.Bundle
import android.view.View

import com.cylerix.android.novel.R
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter

import app.novel.webview.BaseActivity
import app.account.me.ExpHistoryAdapter
import app.account.me.ExpHistoryLoadMoreListener
import app.settings.ApiConfig
import app.core.http.HttpClient
import app.novel.core.data.user.api.UserApiCallback
import app.util2.AppUtils
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novelcore.userinfo.entity.UserExpDetailInfo as ExpHistoryModel

import kotlinx.android.synthetic.main.activity_exp_history.*

class ExpHistoryActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_exp_history
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(resources.getString(R.string.lv_exp_history))
        rvExpHistory.setPullRefreshEnabled(false)
        rvExpHistory.setOnLoadMoreListener(ExpHistoryLoadMoreListener(this))

        loadHistory()
    }

    private var adapter: ExpHistoryAdapter? = null
    // Starts at 0, so the first request sends p=1. It is never rolled back, so after a failed page
    // the next load-more asks for the page after it.
    private var page = 0

    fun loadHistory() {
        page++
        val userApi = AppUtils.getInstance().userApi()
        val callback = object : ResultCallback<List<ExpHistoryModel>> {
            override fun onError(code: Int, message: String?) {
                // The list is only told to finish loading once an adapter exists. On error it is
                // marked as having no more pages, which stops further load-more.
                if (rvExpHistory.adapter != null) {
                    rvExpHistory.refreshComplete()
                    rvExpHistory.setNoMore(true)
                }
                if ((adapter?.itemCount ?: 0) <= 0) {
                    rvExpHistory.visibility = View.GONE
                    noDataView.showErrorState(code)
                }
            }

            override fun onSuccess(data: List<ExpHistoryModel>?) {
                val nodata = (data == null || data.isEmpty())
                if (adapter == null) {
                    val historyAdapter = ExpHistoryAdapter()
                    adapter = historyAdapter
                    val lRecyclerViewAdapter = LRecyclerViewAdapter(historyAdapter)
                    rvExpHistory.setAdapter(lRecyclerViewAdapter)
                }
                rvExpHistory.refreshComplete()
                // A null or empty page marks the end, so load-more stops.
                rvExpHistory.setNoMore(nodata)
                if (data == null || data.isEmpty()) {
                    // An empty later page keeps the items already shown; the empty state appears
                    // only when nothing has been loaded.
                    if ((adapter?.itemCount ?: 0) <= 0) {
                        rvExpHistory.visibility = View.GONE
                        noDataView.showErrorState(-1004)
                    }
                } else {
                    adapter?.run {
                        val list = ArrayList(data)
                        // A null or empty item list is replaced with a fresh one before the page
                        // is appended.
                        if (items.isNullOrEmpty()) {
                            items = ArrayList()
                        }
                        items?.addAll(list)
                        notifyDataSetChanged()
                    }
                    // Once any page has items, the empty or error view is hidden.
                    noDataView.visibility = View.GONE
                }
            }
        }
        val baseUrl = ApiConfig.primaryApiUrl
        val params = HashMap<String, Any>()
        params["type"] = 1
        params["p"] = page
        // The page number goes in the "p" parameter, incremented at the top of this method.
        HttpClient.getInstance().request("/user/exp_detail", params, UserApiCallback(userApi, callback))
    }

    companion object {
        const val defaultCode = 0
    }
}

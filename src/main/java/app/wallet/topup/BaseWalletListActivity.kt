/*
 * Base screen for the paged wallet lists, and the callback for its own loads. onCreate asks the
 * subclass for extra views, a title and an adapter. It wraps the adapter for the load-more
 * recycler and requests page 1 behind a progress dialog. Results come back through onSuccess or
 * onError. Both close the dialog, end the recycler's refresh state and pass the rows to showData.
 * showData grows the adapter's list page by page and updates the empty-state view.
 */
package app.wallet.topup

import android.os.Bundle
import app.novel.webview.BaseActivity
import app.util2.AppUtils
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.R
import com.cylerix.android.novel.widget.NoDataView
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlin.jvm.internal.Ref

abstract class BaseWalletListActivity<T> : BaseActivity(), ResultCallback<Any> {

    var adapter: BaseListAdapter<T>? = null

    companion object {
        const val DEFAULT_PAGE = 0
    }

    abstract fun initExtraView()
    abstract fun getPageTitle(): String
    abstract fun createAdapter(): BaseListAdapter<T>
    abstract fun loadData(page: Int)
    abstract fun hasMore(): Boolean

    /**
     * The first non-null batch becomes the adapter's list as the same instance, and later batches
     * are appended to it, so pages accumulate. A null batch leaves the rows untouched but still
     * refreshes NoDataView with the current count and the load code.
     */
    open fun showData(data: MutableList<T>?, loadCode: Int) {
        if (data != null) {
            if (adapter?.items == null) {
                adapter?.apply { items = data }
            } else {
                adapter?.apply { items?.addAll(data) }
            }
            adapter?.notifyDataSetChanged()
        }
        findViewById<NoDataView>(R.id.noDataView)
            ?.updateState(adapter?.dataCount() ?: 0, loadCode)
    }

    override fun getContentView(): Int {
        return R.layout.activity_book_wallet_base_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(getPageTitle())

        initExtraView()

        // This runs after initExtraView and before the recycler setup below, which wraps this
        // exact instance, so it must not be null there.
        adapter = createAdapter()

        findViewById<LRecyclerView>(R.id.recyclerView_new)?.adapter = LRecyclerViewAdapter(adapter)
        findViewById<LRecyclerView>(R.id.recyclerView_new)?.setNoMore(!hasMore())
        findViewById<LRecyclerView>(R.id.recyclerView_new)?.setPullRefreshEnabled(false)

        // The page counter is kept in an IntRef so the listener holds a shared mutable value, not
        // a copy. It starts at 1 to match the first loadData call below, not DEFAULT_PAGE.
        val page = Ref.IntRef()
        page.element = 1
        findViewById<LRecyclerView>(R.id.recyclerView_new)?.setOnLoadMoreListener(LoadMoreListener(page, this))

        showProgressDialog(true)
        loadData(1)

        findViewById<NoDataView>(R.id.noDataView)?.setOnClickRefresh(ShowLoadingTask(this))
    }

    override fun onSuccess(data: Any?) {
        // This is an unchecked cast: any non-null result that is not a List throws here, before
        // the dialog is closed.
        val tmp = data as MutableList<T>?
        closeProgressDialog()
        findViewById<LRecyclerView>(R.id.recyclerView_new)?.refreshComplete()
        // An empty or null page ends paging on the recycler. showData still runs, so NoDataView
        // reflects the rows already loaded.
        if (tmp == null || tmp.isEmpty()) {
            findViewById<LRecyclerView>(R.id.recyclerView_new)?.setNoMore(true)
        }
        showData(tmp, 0)
    }

    override fun onError(errorCode: Int, message: String?) {
        closeProgressDialog()
        findViewById<LRecyclerView>(R.id.recyclerView_new)?.refreshComplete()
        // Passing null keeps the loaded rows and lets NoDataView show the error code.
        showData(null, errorCode)
    }

}

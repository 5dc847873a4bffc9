/*
 * A simpler, unpaged wallet list screen. onCreate sets the title, attaches the subclass's adapter
 * to a plain RecyclerView and loads page 1. Results come back through its own onSuccess and
 * onError. Each result replaces the adapter's rows instead of appending, and NoDataView's retry
 * loads page 1 again.
 */
package app.wallet.topup

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.novel.analytics.AgentHelper
import app.novel.webview.BaseActivity
import app.util2.AppUtils
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.R
import com.cylerix.android.novel.widget.NoDataView

abstract class WalletListOldActivity<T> : BaseActivity(), ResultCallback<List<T>> {

    var adapter: BaseListAdapter<T>? = null

    /**
     * Sends the text to AgentHelper's behavior-event log; nothing is displayed by this method.
     */
    open fun showToast(text: String?) {
        AgentHelper.getInstance().logBehaviorEvent(text)
    }

    abstract fun getPageTitle(): String?
    abstract fun createAdapter(): BaseListAdapter<T>
    abstract fun loadData(page: Int)

    override fun onSuccess(data: List<T>?) {
        // toMutableList copies the result, so later changes to the adapter's list do not touch the
        // caller's list.
        showData(data?.toMutableList(), 0)
    }

    override fun onError(errorCode: Int, message: String?) {
        // Passing null replaces the rows with null, so the list empties and NoDataView sees a
        // count of 0 along with the error code.
        showData(null, errorCode)
    }

    open fun showData(data: MutableList<T>?, loadCode: Int) {
        adapter?.apply {
            // The new batch replaces the previous one outright; there is no paging here.
            items = data
        }
        adapter?.notifyDataSetChanged()
        findViewById<NoDataView>(R.id.noDataView)
            ?.updateState(adapter?.dataCount() ?: 0, loadCode)
    }

    override fun getContentView(): Int {
        return R.layout.activity_book_wallet_base_list_old
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(getPageTitle())

        adapter = createAdapter()
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter

        // Only page 1 is requested, here and on retry.
        loadData(1)

        findViewById<NoDataView>(R.id.noDataView)?.setOnClickRefresh(LoadPageTask(this))
    }

    /**
     * Retry action for NoDataView: it reloads page 1 on the given activity.
     */
    private inner class LoadPageTask(private val activity: WalletListOldActivity<T>) : Runnable {
        override fun run() {
            activity.loadData(1)
        }
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }

}

/*
 * Shows bonus entries in an LRecyclerView fed by BonusPresenter, picking the current list or the
 * history by bonusType. initViews shows the progress bar and starts the first load. It then wires
 * a refresh action on the no-data view and a load-more listener that shares a page counter. Each
 * presenter callback hides progress and ends the list's refresh state. It then either appends the
 * page to BookTicketAdapter or marks the end of data and updates NoDataView with the row count and
 * an error code.
 */
package app.bookticket.ui

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import app.bookticket.presenter.BonusPresenter
import app.novel.fragment.BasePresenterFragment
import app.util2.AppUtils
import app.util3.AppUtils as NetworkUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.BookTicketListItem
import com.cylerix.android.novel.widget.NoDataView
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlin.jvm.internal.Ref

class BonusFragment : BasePresenterFragment<BonusPresenter<BonusView>>(), BonusView {
    /**
     * loadData reads this flag on every call. A value of 1 loads history, and any other value
     * loads the current list.
     */
    @JvmField
    var bonusType = initialType
    private val adapter = BookTicketAdapter()

	override fun getLayoutId() = R.layout.fragment_book_ticket
    companion object {
        const val initialType = 0
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // The progress bar stays visible until showBonusList, showExpiredBonus or showError hides
        // it.
        this.view?.findViewById<ProgressBar>(R.id.bookTicketProgress)?.visibility = View.VISIBLE
        loadData()
        val noDataView = this.view?.findViewById<NoDataView>(R.id.noDataView)
        noDataView?.onClickRefresh = LoadingRunnable(this)
        val lRecyclerViewAdapter = LRecyclerViewAdapter(adapter)
        this.view?.findViewById<LRecyclerView>(R.id.recyclerView)?.setNoMore(false)
        // Pull-to-refresh is off, so new pages arrive only through load-more.
        this.view?.findViewById<LRecyclerView>(R.id.recyclerView)?.setPullRefreshEnabled(false)
        this.view?.findViewById<LRecyclerView>(R.id.recyclerView)?.setAdapter(lRecyclerViewAdapter)
        // The counter is held by reference so the listener keeps one value across calls. It starts
        // at 1 to match the page loadData requests.
        val pageCounter = Ref.IntRef()
        pageCounter.element = 1
        this.view?.findViewById<LRecyclerView>(R.id.recyclerView)?.setOnLoadMoreListener(LoadMoreListener(pageCounter, this))
    }

    override fun showBonusList(data: List<BookTicketListItem>) {
        view?.findViewById<ProgressBar>(R.id.bookTicketProgress)?.visibility = View.GONE
        view?.findViewById<LRecyclerView>(R.id.recyclerView)?.refreshComplete()

        // An empty page ends paging and updates NoDataView with the rows already held. The error
        // code is 0 when connected and -1002 when not. For example, after two pages of 10, an
        // empty third page passes size 20.
        if (AppUtils.isCollectionEmpty(data)) {
            view?.findViewById<LRecyclerView>(R.id.recyclerView)?.setNoMore(true)

            val size = adapter.dataCount()
            val errCode = if (NetworkUtils.isNetworkConnected(context)) 0 else -1002
            view?.findViewById<NoDataView>(R.id.noDataView)?.updateState(size, errCode)
        } else {
            // Pages are appended, never replaced, so each load adds to what is already shown.
            adapter.appendItems(data)
        }
    }

    /**
     * Same handling as showBonusList, reached through loadBonusHistory.
     */
    override fun showExpiredBonus(data: List<BookTicketListItem>) {
        view?.findViewById<ProgressBar>(R.id.bookTicketProgress)?.visibility = View.GONE
        view?.findViewById<LRecyclerView>(R.id.recyclerView)?.refreshComplete()

        if (AppUtils.isCollectionEmpty(data)) {
            view?.findViewById<LRecyclerView>(R.id.recyclerView)?.setNoMore(true)

            val size = adapter.dataCount()
            val errCode = if (NetworkUtils.isNetworkConnected(context)) 0 else -1002
            view?.findViewById<NoDataView>(R.id.noDataView)?.updateState(size, errCode)
        } else {
            adapter.appendItems(data)
        }
    }

    /**
     * This always asks for page 1. Later pages come only from the load-more listener.
     */
    fun loadData() {
        if (bonusType == 1) {
            (presenter as BonusPresenter<BonusView>?)?.loadBonusHistory(1)
        } else {
            (presenter as BonusPresenter<BonusView>?)?.loadBonusList(1)
        }
    }

    override fun showError(errorCode: Int) {
        view?.findViewById<ProgressBar>(R.id.bookTicketProgress)?.visibility = View.GONE
        // This passes adapter.itemCount, which counts the header row, whereas the show methods
        // pass dataCount. With 3 entries this gives 4, and with none it gives 0.
        view?.findViewById<NoDataView>(R.id.noDataView)?.updateState(adapter.itemCount, errorCode)
        view?.findViewById<LRecyclerView>(R.id.recyclerView)?.refreshComplete()

    }

    /** A view of this page by id, or null before the view exists. */
    fun findViewCached(id: Int): View? = view?.findViewById(id)

    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun closeProgressDialog() {
        // The qualified super call picks BasePresenterFragment's implementation.
        super<BasePresenterFragment>.closeProgressDialog()
    }

    /**
     * The base class gets this presenter from here.
     */
    override fun createPresenter(): BonusPresenter<BonusView> {
        return BonusPresenter()
    }
}

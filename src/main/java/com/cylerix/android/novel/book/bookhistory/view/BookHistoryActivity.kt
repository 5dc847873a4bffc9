/*
 * Shows the book history as a vertical list and loads it in pages of 10 through
 * BookHistoryPresenter. onCreate sizes the status-bar spacer, wires the click and scroll
 * listeners, requests page 1, and then requests one more page on each load-more. Results come back
 * through showBooks, which may clear the list first, then appends the page and marks the end on an
 * empty page. showError only stops the refresh indicator and shows the error state. recordBookShow
 * reports each book id at most once for the life of this activity, using shownBookIds.
 */
package com.cylerix.android.novel.book.bookhistory.view

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.util3.AppUtils
import app.util3.mvp.BasePresenter
import app.novel.webview.BaseActivity
import app.novel.webview.BasePresenterActivity
import app.settings.ShowMode
import app.settings.UserSettings
import app.report.event.BookAbTestEvent
import app.novel.bookhistory.adapter.BookHistoryAdapter
import app.novel.bookhistory.listener.BookHistoryAdapterCallback
import app.novel.bookhistory.listener.BookHistoryScrollListener
import app.novel.bookhistory.listener.BookHistoryView
import app.novel.bookhistory.listener.CancelEditClickListener
import app.novel.bookhistory.listener.EditModeClickListener
import app.novel.bookhistory.listener.LoadFirstPageRunnable
import app.novel.bookhistory.listener.MoreMenuClickListener
import app.novel.bookhistory.listener.ScrollVisibleItemsRunnable
import app.novel.bookhistory.listener.SelectAllToggleClickListener
import app.novel.bookhistory.presenter.BookHistoryPresenter
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.android.gms.common.util.CollectionUtils
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlinx.android.synthetic.main.activity_book_histroy.*

class BookHistoryActivity : BasePresenterActivity<BasePresenter<*>>(), BookHistoryView {

	companion object {
		const val DEFAULT_INDEX = 0
	}

	// The casts to BookHistoryPresenter in onCreate depend on this method returning that type.
	override fun createPresenter(): BasePresenter<*> {
		return BookHistoryPresenter<BookHistoryView>()
	}

	// One adapter instance lives for the whole activity. The items added in showBooks go into this
	// inner adapter, not into the LRecyclerViewAdapter wrapper.
	@JvmField
	val adapter = BookHistoryAdapter()
	// Holds the ids already reported by recordBookShow. Lookups are linear scans of this list.
	val shownBookIds = ArrayList<Long>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val statusBarColor = ContextCompat.getColor(this, R.color.color_bg_c1)
		window.statusBarColor = statusBarColor
		AppUtils.applyStatusBarStyle(this, true)
		setToolbarBackgroundColor(ContextCompat.getColor(this, R.color.color_bg_c1))
		initState()
		// The spacer is 100 px wide and as tall as the status bar. topView then grows by that same
		// height, so the views below start under the status bar.
		val layoutParams = RelativeLayout.LayoutParams(100, AppUtils.getStatusBarHeight(statusBarDiscover.context))
		statusBarDiscover.layoutParams = layoutParams
		val params = topView.layoutParams
		params.height += layoutParams.height
		topView.layoutParams = params
		checkAll.setOnClickListener(SelectAllToggleClickListener(this))
		ivMore.setOnClickListener(EditModeClickListener(this))
		delete.setOnClickListener(MoreMenuClickListener(this))
		close.setOnClickListener(CancelEditClickListener(this))
		val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
		recyclerView.layoutManager = layoutManager
		adapter.callback = BookHistoryAdapterCallback(this)
		recyclerView!!.adapter = LRecyclerViewAdapter(adapter!!)

		// Pull-to-refresh is turned off, but showBooks and showError still call refreshComplete.
		recyclerView.setPullRefreshEnabled(false)
		recyclerView.addOnScrollListener(BookHistoryScrollListener(layoutManager, this))
		(presenter as BookHistoryPresenter<*>).loadBooks(10, 1)
		// page already requested, advanced on each load-more
		var page = 1
		// The captured counter is bumped before each request. The first load-more asks for page 2
		// of size 10, the next one page 3.
		recyclerView.setOnLoadMoreListener {
			page++
			(presenter as BookHistoryPresenter<*>).loadBooks(10, page)
		}
		noDataView.onClickRefresh = LoadFirstPageRunnable(this)
	}

	override fun onStart() {
		super.onStart()
		// The text mode is read again each time the activity becomes visible. SYSTEM and NIGHT are
		// passed to setStatusBarTextMode as two separate flags.
		val mode = UserSettings.getInstance().getShowMode(this)
		BaseActivity.setStatusBarTextMode(this, mode == ShowMode.SYSTEM, mode == ShowMode.NIGHT)
	}

	override fun getContentView(): Int {
		return R.layout.activity_book_histroy
	}

	// Example: a refresh with 10 books clears the list, sets no-more to false and shows the 10
	// books. A refresh with an empty page clears the list, sets no-more to true and updates
	// noDataView with 0.
	override fun showBooks(refresh: Boolean, bookInfoList: List<BookInfo>?) {
		recyclerView.refreshComplete()
		if (refresh) {
			adapter.items.clear()
			adapter.notifyDataSetChanged()
			if (!CollectionUtils.isEmpty(bookInfoList)) {
				recyclerView.setNoMore(false)
			}
		}
		// A null or empty page, refresh or not, is treated as the end of the data.
		if (CollectionUtils.isEmpty(bookInfoList)) {
			recyclerView.setNoMore(true)
		} else {
			bookInfoList?.let { adapter.items.addAll(it) }
			adapter.notifyDataSetChanged()
			if (recyclerView != null) {
				val manager = recyclerView.layoutManager as LinearLayoutManager
				// The runnable receives the layout manager and is posted 500 ms later, after the
				// new rows have had time to lay out.
				recyclerView.postDelayed(ScrollVisibleItemsRunnable(manager, this), 500)
			}
		}
		// noDataView receives the item count after this page has been applied.
		noDataView.updateState(adapter.items.size)
	}

	// Example: a book seen in two scroll passes is reported only on the first pass, because its
	// book_id is already in shownBookIds.
	fun recordBookShow(bookInfo: BookInfo) {
		if (!shownBookIds.contains(bookInfo.book_id)) {
			shownBookIds.add(bookInfo.book_id)
			BookAbTestEvent.reportBook(bookInfo, "bookShow", 0, 0, 0f)
		}
	}

	// Rows already loaded stay in the adapter. Only the refresh indicator and noDataView change.
	override fun showError(code: Int) {
		recyclerView.refreshComplete()
		noDataView.showErrorState(code)
	}
}

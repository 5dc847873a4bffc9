/*
 * Opens a book list from one of three sources passed in the launch Intent: a home card as JSON
 * under "info", a tag as JSON under "tagInfo", or an int "categoryId" with a "categoryName".
 * onCreate decodes each extra it finds, asks BookListPresenter for the matching books and sets the
 * title. It then calls showBooks once with no data to build the adapter, before attaching the
 * load-more and retry listeners. The presenter later delivers pages to showBooks, which appends
 * them and switches between the list and noDataView. BookListScrollListener and a delayed
 * BookListScrollRunnable pass visible rows to recordBookShow, which reports each book id once per
 * activity.
 */
package com.cylerix.android.novel.book.booklist.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.util3.tools.JsonUtils
import app.util3.mvp.BasePresenter
import app.novel.webview.BasePresenterActivity
import app.report.event.BookAbTestEvent
import app.report.event.BookExposureEvent
import app.novel.common.module.book.booklist.adapter.BookListAdapter
import app.novel.booklist.presenter.BookListPresenter
import app.novel.booklist.view.BookListLoadMoreListener
import app.novel.booklist.view.BookListRetryListener
import app.novel.booklist.view.BookListScrollRunnable
import app.novel.booklist.view.BookListView
import app.novel.misc.NovelHelper
import app.util3.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.BookTagInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.google.android.gms.common.util.CollectionUtils
import com.google.gson.reflect.TypeToken
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlinx.android.synthetic.main.activity_book_list.*

class BookListActivity : BasePresenterActivity<BasePresenter<*>>(), BookListView {

	// The casts to BookListPresenter in onCreate depend on this method returning that type.
	override fun createPresenter(): BasePresenter<*> {
		return BookListPresenter<BookListView>()
	}

	companion object Launcher {
		/**
		 * Used as the getIntExtra default. A categoryId of 0 means no category, so no category
		 * load is requested.
		 */
		const val DEFAULT_CATEGORY_ID = 0

		@JvmStatic
		fun start(context: Context, categoryId: Int, categoryName: String) {
			val intent = Intent(context, BookListActivity::class.java)
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			intent.putExtra("categoryId", categoryId)
			intent.putExtra("categoryName", categoryName)
			context.startActivity(intent)
		}

		@JvmStatic
		fun startWithTag(context: Context, info: BookTagInfo) {
			val intent = Intent(context, BookListActivity::class.java)
			val json = JsonUtils.gson.toJson(info)
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			intent.putExtra("tagInfo", json)
			context.startActivity(intent)
		}

		@JvmStatic
		fun startWithCard(context: Context, info: HomeCardItemInfo) {
			val intent = Intent(context, BookListActivity::class.java)
			val json = JsonUtils.gson.toJson(info)
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			intent.putExtra("info", json)
			context.startActivity(intent)
		}
	}

	var cardInfo: HomeCardItemInfo? = null
	var categoryName: String? = null
	var categoryId = DEFAULT_CATEGORY_ID
	var tagInfo: BookTagInfo? = null
	// Stays null until the first showBooks call creates it. The listeners and showError check it
	// before use.
	var adapter: BookListAdapter? = null
	var isTiledView: Boolean = false
	val shownBookIds = ArrayList<Long>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A non-empty "info" extra must decode to a card with a non-null cardId, or the !! throws.
		val jsonCardInfo = intent.getStringExtra("info")
		if (!TextUtils.isEmpty(jsonCardInfo)) {
			cardInfo = JsonUtils.gson
				.fromJson<HomeCardItemInfo>(jsonCardInfo, object : TypeToken<HomeCardItemInfo>() {

				}.type)
			(presenter as BookListPresenter<*>).loadBookCards(cardInfo?.cardId!!, isTiledView)
		}
		isTiledView = intent.getBooleanExtra("isTiledView", false)
		val jsonTagInfo = intent.getStringExtra("tagInfo")
		// The same rule applies to tags: tag_id must be non-null.
		if (!TextUtils.isEmpty(jsonTagInfo)) {
			tagInfo = JsonUtils.gson
				.fromJson<BookTagInfo>(jsonTagInfo, object : TypeToken<BookTagInfo>() {

				}.type)
			(presenter as BookListPresenter<*>).loadTagBooks(tagInfo?.tag_id!!)
		}
		categoryId = intent.getIntExtra("categoryId", DEFAULT_CATEGORY_ID)
		categoryName = intent.getStringExtra("categoryName")
		if (categoryId != DEFAULT_CATEGORY_ID) {
			(presenter as BookListPresenter<*>).loadCategoryBooks(categoryId)
		}

		val statusBarColor = resources.getColor(R.color.color_bg_c1)
		window.statusBarColor = statusBarColor
		AppUtils.applyStatusBarStyle(this, true)
		setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
		// Later title calls overwrite earlier ones, so the category name beats the tag name, and
		// the tag name beats the card name. An Intent with both tagInfo and categoryName shows the
		// category name.
		if (cardInfo != null) {
			setTvTitle(cardInfo?.cardName, 20)
		}
		if (tagInfo != null) {
			setTvTitle(tagInfo?.tag_name, 20)
		}
		if (!TextUtils.isEmpty(categoryName)) {
			setTvTitle(categoryName!!, 20)
		}
		setTvTitleColor(resources.getColor(R.color.color_text_t1))
		// This call creates the adapter and the list wiring. isEnd is false, and silent keeps the
		// empty state hidden while the first page loads. Since adapter is always set after this
		// call, the load-more listener below is always attached.
		showBooks(null, false, true)
		if (adapter != null)
			recyclerView.setOnLoadMoreListener(BookListLoadMoreListener(this))

		noDataView.onClickRefresh = BookListRetryListener(this)
	}

	override fun getContentView(): Int {
		return R.layout.activity_book_list
	}

	// The adapter, layout manager and scroll listener are created only on the first call. Later
	// calls reuse them.
	override fun showBooks(bookInfoList: ArrayList<BookInfo>?, isEnd: Boolean, silent: Boolean) {
		if (adapter == null) {
			adapter = BookListAdapter()
			val wrapper = LRecyclerViewAdapter(adapter!!)
			val manager = LinearLayoutManager(this)
			recyclerView.layoutManager = manager
			recyclerView.adapter = wrapper
			recyclerView.setPullRefreshEnabled(false)
			recyclerView.addOnScrollListener(BookListScrollListener(manager, this))
		}
		if (adapter != null) {
			recyclerView.refreshComplete()
			recyclerView.setNoMore(isEnd)
		}

		// The click listener is replaced on every call. A click reports a "list" exposure click,
		// then opens the details screen with the whole item list and the clicked position.
		adapter?.setClickListener(object : BookListAdapter.BookListItemClickListener {
			override fun onItemClick(position: Int) {
				val bookInfo = adapter?.items?.get(position)
				bookInfo?.apply {
					BookExposureEvent.reportClick(book_id, "list", 0, recommend_type)
				}
				NovelDetailsActivity.openDetailsList(this@BookListActivity, adapter?.items, position)
			}
		})

		if (!CollectionUtils.isEmpty(bookInfoList)) {
			noDataView.visibility = View.GONE
			recyclerView.visibility = View.VISIBLE
			if (adapter != null) {
				// Null elements in the page are skipped. The rest are appended after the existing
				// items.
				bookInfoList?.forEach {
					it?.let { item ->
						adapter?.items?.add(item)
					}
				}
				adapter?.notifyDataSetChanged()
			}
			if (recyclerView != null) {
				val manager = recyclerView.layoutManager as LinearLayoutManager
				// The runnable is posted 500 ms later, after the new rows have had time to lay
				// out.
				recyclerView.postDelayed(BookListScrollRunnable(manager, this), 500)
			}
		} else {
			// A silent empty page changes nothing on screen. A non-silent empty page shows the
			// empty state only when no rows exist. For example, an empty later page with 20 rows
			// loaded leaves the list visible.
			if (!silent) {
				if (adapter?.itemCount!! > 0) {
				} else {
					noDataView.updateState(0)
					recyclerView.visibility = View.GONE
				}
			}
		}
	}

	// Each new book id sends both an A/B "bookShow" event and a "list" exposure show event, once
	// per activity.
	fun recordBookShow(bookInfo: BookInfo) {
		if (!shownBookIds.contains(bookInfo.book_id)) {
			shownBookIds.add(bookInfo.book_id)
			BookAbTestEvent.reportBook(
				bookInfo,
				"bookShow", 0, 0, 0f
			)
			BookExposureEvent.reportShow(
				bookInfo.book_id,
				"list",
				0,
				bookInfo.recommend_type
			)
		}
	}

	// NovelHelper gets the code first. The full-screen error state replaces the list only when no
	// rows are loaded yet.
	override fun showError(code: Int) {
		NovelHelper.instance.handleError(code)
		if (adapter != null && adapter?.itemCount!! > 0) {

		} else {
			noDataView.visibility = View.VISIBLE
			noDataView.showErrorState(code)
			recyclerView.visibility = View.GONE
		}
	}
}

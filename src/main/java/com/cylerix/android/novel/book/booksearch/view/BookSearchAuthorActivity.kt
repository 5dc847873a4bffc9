/*
 * Lists the books of one author picked from search results. onCreate reads a SearchAuthorLocalInfo
 * from the intent, titles the screen with its pen_name and, when it has an id, asks the
 * AuthorSearchPresenter for page DEFAULT_INDEX. Each page comes back through showBookList, which
 * builds the adapter inside an LRecyclerViewAdapter wrapper on first use and appends the books.
 * showEmptyState and the empty-result branch swap the list for noDataView only while no rows are
 * loaded, so a failing later page leaves earlier rows visible. Retry and load-more are handed to
 * SearchAuthorRefresher and DiscoverItemAdapter, both built with this activity.
 */
package com.cylerix.android.novel.book.booksearch.view

import android.os.Bundle
import android.view.View
import app.util3.mvp.BasePresenter
import app.novel.webview.BasePresenterActivity
import app.search.adapter.AuthorResultAdapter
import app.novel.main.ui.book.search.presenter.AuthorSearchPresenter
import app.novel.main.ui.book.search.view.DiscoverItemAdapter
import app.search.author.SearchAuthorRefresher
import app.novel.main.ui.book.search.view.SearchAuthorView
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorLocalInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.android.gms.common.util.CollectionUtils
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlinx.android.synthetic.main.activity_book_search_author.*

class BookSearchAuthorActivity : BasePresenterActivity<BasePresenter<*>>(), SearchAuthorView {
    // Filled from the "authorInfo" extra in onCreate; when it or its id is null, no first request
    // is sent.
    @JvmField
    var authorInfo: SearchAuthorLocalInfo? = null
    private var adapter: AuthorResultAdapter? = null

    companion object {
        /**
         * Serves both as the first page index and as the empty threshold: an item count of 0 or
         * less means nothing has been loaded.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun showEmptyState(errorState: Int) {
        // An adapter that does not exist yet counts as 0 items, so an error before the first page
        // shows the error view.
        if ((adapter?.itemCount?:0) <= DEFAULT_INDEX) {
            noDataView.visibility = View.VISIBLE
            noDataView.showErrorState(errorState)
            bookSearchAuthorRecyclerView.visibility = View.GONE
        }
    }

    override fun createPresenter(): BasePresenter<*> {
        return AuthorSearchPresenter()
    }

    override fun getContentView(): Int {
        return R.layout.activity_book_search_author
    }

    override fun showBookList(bookList: List<BookInfo>?, noMore: Boolean) {
        if (adapter == null) {
            adapter = AuthorResultAdapter()
            val wrapperAdapter = LRecyclerViewAdapter(adapter)
            bookSearchAuthorRecyclerView.adapter = wrapperAdapter
            // Pull-to-refresh is off, so new requests come only from load-more at the bottom and
            // from retry.
            bookSearchAuthorRecyclerView.setPullRefreshEnabled(false)
        }
        if (adapter != null) {
            bookSearchAuthorRecyclerView.refreshComplete()
            // Every response ends the loading state, empty or not, and passes on whether the last
            // page was reached.
            bookSearchAuthorRecyclerView.setNoMore(noMore)
        }
        adapter?.apply {
            listener = object : AuthorResultAdapter.OnAuthorClickListener {
                override fun onAuthorClick(position: Int) {
                    this@BookSearchAuthorActivity.apply {
                        // Opens details with the whole accumulated book list and the tapped
                        // position; each page reassigns the listener, replacing the previous one.
                        NovelDetailsActivity.openDetailsList(this,adapter?.books,position)
                    }
                }
            }
        }
        if (!CollectionUtils.isEmpty(bookList)) {
            noDataView.visibility = View.GONE
            bookSearchAuthorRecyclerView.visibility = View.VISIBLE
            bookList?.let {
                adapter?.apply {
                    // Pages are appended, not replaced: two pages of 10 give 20 rows. If books is
                    // null, nothing is added but the adapter is still notified.
                    books?.addAll(it)
                    notifyDataSetChanged()
                }
            }
        } else {
            // An empty page after earlier results leaves the list as it is; only a still-empty
            // list switches to noDataView.
            if ((adapter?.itemCount ?: 0) <= DEFAULT_INDEX) {
                noDataView.updateState(0)
                bookSearchAuthorRecyclerView.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authorInfo = intent.getParcelableExtra("authorInfo")
        //状态栏颜色
        val color = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = color
        AppUtils.applyStatusBarStyle(this, true)
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        setTvTitle(getString(R.string.search_book, authorInfo?.pen_name), 20)
        setTvTitleColor(resources.getColor(R.color.color_text_t1))
        //刷新
        noDataView.setOnClickRefresh(SearchAuthorRefresher(this@BookSearchAuthorActivity))
        //请求查询
        authorInfo?.id?.let { id ->
            //first
            (presenter as AuthorSearchPresenter?)?.apply {
                // Resetting the index makes the first request ask for page 0 whatever state the
                // presenter held before.
                pageIndex = DEFAULT_INDEX
                this.loadBooks(id)
            }
        }
        //添加滑动监听并继续请求
        bookSearchAuthorRecyclerView.setOnLoadMoreListener(DiscoverItemAdapter(this@BookSearchAuthorActivity))
    }
}

/*
 * Shows a paged list of recommended books and opens the details screen for a tapped book. The
 * presenter loads page 1 in onCreate and the next page on each load-more. It reports back through
 * showRecommendBooks or showError, and both end the loading state. Results are appended to the
 * adapter's bookList, and an empty page marks the list as having no more data.
 */
package com.cylerix.android.novel.book.jalrafen.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.jalrafen.adapter.JalraFenRecommendAdapter
import app.book.rack.dialog.BookListView
import app.jalrafen.presenter.BookListPresenter
import app.novel.analytics.AgentHelper
import app.novel.webview.BasePresenterActivity
import app.util2.AppUtils
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlinx.android.synthetic.main.activity_book_rack_recommend.*

class BookRecommendActivity : BasePresenterActivity<BookListPresenter<BookListView>>(), BookListView {
    // The inner adapter. The LRecyclerView receives it wrapped in an LRecyclerViewAdapter.
    private var adapter: JalraFenRecommendAdapter? = null

    override fun showRecommendBooks(list: List<BookInfo>?) {
        recyclerView.refreshComplete()
        // A null or empty page means the end of the data, which turns off further load-more.
        if (AppUtils.isCollectionEmpty(list)) {
            recyclerView.setNoMore(true)
        } else {
            adapter?.let {
                // Null entries are skipped. The list is non-null here because the empty check
                // above ran first.
                for (bookInfo in list!!)
                    if (bookInfo != null) {
                        it.bookList.add(bookInfo)
                    }
                it.notifyDataSetChanged()
            }
        }
    }

    // The error code is not used, and the user sees a generic network-error toast.
    override fun showError(errorCode: Int) {
        recyclerView.refreshComplete()
        ToastUtils.show(R.string.toast_network_error)
    }

    override fun createPresenter(): BookListPresenter<BookListView> {
        return BookListPresenter()
    }

    override fun getContentView(): Int {
        return R.layout.activity_book_rack_recommend
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(app.util3.AppUtils.getTintedDrawable(this, R.drawable.ic_svg_return, resources.getColor(R.color.color_icon_i1)))
        val newThemeColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = newThemeColor
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        app.util2.AppUtils.applyStatusBarStyle(this, true)

        setTvTitle(resources.getString(R.string.lirary_addbook_self))

        adapter = JalraFenRecommendAdapter()
        adapter?.onItemClickListener = object : JalraFenRecommendAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                AgentHelper.getInstance().logBehaviorEvent("library_addlist_click")
                // Passes the whole loaded list and the tapped index, so the details screen
                // receives the list around the chosen book.
                NovelDetailsActivity.openDetailsList(this@BookRecommendActivity, adapter?.bookList, position)
            }
        }
        val wrapperAdapter = LRecyclerViewAdapter(adapter)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(wrapperAdapter)
        // Only load-more paging is used, and pull-to-refresh is off.
        recyclerView.setPullRefreshEnabled(false)
        // A local variable captured by the listener. Page 1 is loaded below, so the first
        // load-more asks for page 2.
        var page = 1
        recyclerView.setOnLoadMoreListener {
            page++
            presenter.loadBookList(page)
        }
        presenter.loadBookList(1)
        AgentHelper.getInstance().logBehaviorEvent("library_addlist_show")
    }

    // Launch entry point for Java callers through BookRecommendActivity.Launcher.start. The
    // new-task flag lets a non-activity context start this screen.
    object Launcher {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BookRecommendActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
        }
    }

    companion object {
        const val initialValue: Int = 0
    }


}

/*
 * Shows book search results for a PelbeNorParam that arrives as JSON under "extra_param". The
 * param is parsed with Gson and passed to PelbeNorResultViewModel.search. Results reach the screen
 * through SearchResultObserver on viewModel.searchResult, and the list is BookListAdapter wrapped
 * in LRecyclerViewAdapter with pull-to-refresh and load-more listeners. A RESULT_OK result
 * carrying a new param under the same key replaces searchParam and starts a fresh search. The
 * scroll listener, observer and click listeners get this activity, which is why searchParam,
 * bookAdapter, viewModel and scrollThreshold are public.
 */
package com.cylerix.android.novel.pelbenor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.util3.tools.JsonUtils
import app.novel.webview.BaseActivity
import app.book.rank.adapter.BookListAdapter
import app.pelbenor.listener.PelbeNorResultViewModel
import app.pelbenor.listener.FabClickListener
import app.pelbenor.listener.FilterClickListener
import app.pelbenor.listener.SearchLoadMoreListener
import app.pelbenor.listener.SearchNoDataRefreshListener
import app.pelbenor.listener.SearchRefreshListener
import app.pelbenor.listener.SearchResultObserver
import app.util2.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlinx.android.synthetic.main.activity_diy_search_result.*

class PelbeNorResultActivity : BaseActivity() {
    // Stays null when the extra is missing or parses to nothing, and then no search is started.
    var searchParam: PelbeNorParam? = null
    // 1.6 screen heights: a 2000 px screen gives 3200 px of scrolling before the floating button
    // shows.
    val scrollThreshold = (AppUtils.getScreenHeight() * 1.6f).toInt()
    private val fabScrollListener = FabScrollListener(this)
    val bookAdapter = BookListAdapter(ArrayList())
    val viewModel = PelbeNorResultViewModel()
    private var canLoadMore = true
    companion object {
        private const val DEFAULT_INDEX = 0
        /**
         * Uses the same key and shared Gson instance that onCreate and onActivityResult read back.
         */
        @JvmStatic
        fun start(context: Context, param: PelbeNorParam) {
            context.startActivity(Intent(context, PelbeNorResultActivity::class.java)
                    .putExtra("extra_param", JsonUtils.gson.toJson(param)))
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_diy_search_result
    }
    // Only RESULT_OK counts. A missing extra parses to null, which leaves the current param and
    // results as they are.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val extra = data?.getStringExtra("extra_param")
            val entity = JsonUtils.gson.fromJson<PelbeNorParam>(extra, PelbeNorParamResultTypeToken().type)
            if (entity != null) {
                searchParam = entity
                viewModel.search(searchParam!!, isInit = true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extra = intent?.getStringExtra("extra_param")
        searchParam = JsonUtils.gson.fromJson<PelbeNorParam>(extra, PelbeNorParamCreateTypeToken().type)
        if (searchParam != null) {
            viewModel.search(searchParam!!, isInit = true)
        }
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        AppUtils.applyStatusBarStyle(this, true)
        setTvTitle(resources.getString(R.string.find_booklist_title))
        // iv_right belongs to the title bar. It is tinted with the icon colour, made visible and
        // turned into the filter button.
        val iv = findViewById<AppCompatImageView>(R.id.iv_right)
        val filterIcon = app.util3.AppUtils.getTintedDrawable(this, R.drawable.ic_svg_filter, iv.resources.getColor(R.color.color_icon_i1))
        iv.setImageDrawable(filterIcon)
        iv.visibility = View.VISIBLE
        iv.setOnClickListener(FilterClickListener(this))
        noDataView?.setOnClickRefresh(SearchNoDataRefreshListener(this))
        // The adapter passes its own list and the tapped position, so details can page through all
        // loaded results.
        bookAdapter.setOnItemClickListener(object: BookListAdapter.BookClickListener {
            override fun onItemClick(position: Int, bookInfos: MutableList<BookInfo>) {
                NovelDetailsActivity.openDetailsList(this@PelbeNorResultActivity, bookInfos, position)
            }
        })
        val adapterWrapper = LRecyclerViewAdapter(bookAdapter)
        val lm = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv.layoutManager = lm
        rv.setPullRefreshEnabled(true)
        rv.adapter = adapterWrapper
        // loadMoreEnabled is read only once, here.
        rv.setLoadMoreEnabled(viewModel.loadMoreEnabled)
        rv.addOnScrollListener(fabScrollListener)
        rv.setOnRefreshListener(SearchRefreshListener(this))
        rv.setOnLoadMoreListener(SearchLoadMoreListener(this))
        viewModel.searchResult.observe(this, SearchResultObserver(this))

        // The up arrow is tinted white. FabScrollListener controls when the button is visible.
        val upDrawable = app.util3.AppUtils.getTintedDrawable(this, R.drawable.ic_svg_arrow_higher, Color.WHITE)
        fab.setImageDrawable(upDrawable)
        fab.setOnClickListener(FabClickListener(this))
    }
    override fun onDestroy() {
        super.onDestroy()
        rv.removeOnScrollListener(fabScrollListener)
    }
}

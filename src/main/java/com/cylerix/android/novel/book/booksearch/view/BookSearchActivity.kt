/*
 * Runs the book search screen. onCreate wires the views to listener objects, restores recent
 * search words from shared preferences, and asks the presenter and HTTP client for a hot word,
 * rankings and the search config. Results come back through the SearchView methods. Quick "lite"
 * results fill liteAdapter, and full paged results fill resultAdapter, each behind an
 * LRecyclerViewAdapter wrapper. State shared between calls includes keyword, searching (set by
 * performSearch and cleared by showMoreResults or showEmptyState), searchPending, and recentWords.
 * recentWords is kept newest-first and is written back to preferences in onPause.
 */
package com.cylerix.android.novel.book.booksearch.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novelcore.book.booksearch.entity.SearchRecommendLocalInfo
import com.cylerix.android.novelcore.book.entity.BookHotTagInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.SearchResultLocalInfo
import com.cylerix.android.novelcore.home.entity.HomeHotWord
import com.google.android.gms.common.util.CollectionUtils
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlinx.android.synthetic.main.activity_search.*
import app.novel.webview.BasePresenterActivity
import app.util3.tools.JsonUtils
import app.util3.tools.SharedPrefs
import app.util3.log.AppLog
import app.util3.mvp.BasePresenter
import app.core.CoreModule
import app.util2.AppUtils
import app.core.http.HttpClient
import app.novel.analytics.AgentHelper
import app.settings.ApiConfig
import app.settings.AdErrorCodes
import app.settings.StringListTypeToken
import app.settings.UserSettings
import app.pelbenor.listener.PelbeNorViewModel
import app.report.event.BookAbTestEvent
import app.report.event.BookExposureEvent
import app.report.event.SearchTermEvent
import app.search.adapter.LiteResultAdapter
import app.search.adapter.RankAdapter
import app.search.adapter.SearchResultAdapter
import app.search.author.ClearRecentClickListener
import app.search.author.ClearSearchClickListener
import app.search.author.DeferredRunnable
import app.search.author.PelbeNorClickListener
import app.search.author.EditorActionListener
import app.search.author.HotTagClickListener
import app.search.author.LanguageClickListener
import app.search.author.LoadMoreListener
import app.search.author.RankItemListener
import app.search.author.RankScrollListener
import app.search.author.RecentSearchClickListener
import app.search.author.ResultItemClickListener
import app.search.author.ResultScrollListener
import app.search.author.ScrollToTopRunnable
import app.search.author.SearchScrollChangeListener
import app.search.author.SearchTextWatcher
import app.search.author.SearchView
import app.search.presenter.HotWordCallback
import app.search.presenter.LiteSearchCallback
import app.search.presenter.SearchPresenter
import app.search.presenter.SearchRecommendCallback
import app.search.presenter.SearchResultCallback
import app.search.remote.SearchConfigCallback

/**
 *
 * 书籍搜索页面
 */
@Suppress("UNCHECKED_CAST")
class BookSearchActivity : BasePresenterActivity<BasePresenter<*>>(), SearchView {

    /**
     * DEFAULT_VALUE is the empty-state type passed to showEmptyState when a search yields nothing.
     */
    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun openWithHotWord(context: Context, hotWord: HomeHotWord?) {
            val intent = Intent(context, BookSearchActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("hotword", hotWord)
            context.startActivity(intent)
        }
    }

    /**
     * Set from the intent extra or from showHotWord; its text becomes the input hint.
     */
    var homeHotWord: HomeHotWord? = null
    /**
     * The current query. The handler, performSearch, and the author-result click all read it.
     * performSearch and showSearchResults dereference it with !!, so it must be non-null on those
     * paths.
     */
    var keyword: String? = null
    var resultAdapter: SearchResultAdapter? = null
    var resultWrapper: LRecyclerViewAdapter? = null
    var liteAdapter: LiteResultAdapter? = null
    /**
     * When true, the next deferred search message skips the lite search. The handler resets it to
     * false either way.
     */
    var searchPending = false
    var rankAdapter: RankAdapter? = null
    /**
     * Re-entry guard for performSearch. showMoreResults and showEmptyState reset it, as does the
     * empty-keyword exit.
     */
    var searching = false
    /**
     * Book ids already reported by reportBookExposure, so each book is reported at most once per
     * activity instance.
     */
    val exposedBookIds = ArrayList<Long>()
    /**
     * Ordered newest-first by performSearch. onPause persists the first 30.
     */
    var recentWords = ArrayList<String>()
    val searchMessageWhat = 1001
    val bookIdList = ArrayList<Long>()
    var language: String = ""

    /**
     * Runs on the main looper and reacts only to messages whose what equals searchMessageWhat. It
     * empties the lite list, then requests page 1 of lite results unless keyword is empty or
     * searchPending is set. performSearch removes every queued message, so a pending lite search
     * cannot run after a full search starts.
     */
    var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == searchMessageWhat) {
                if (resultAdapter != null) {
                    liteAdapter?.let {
                        it.books.clear()
                        it.notifyDataSetChanged()
                    }
                }
                if (!TextUtils.isEmpty(keyword) && !searchPending) {
                    // The cast assumes createPresenter's SearchPresenter. Storing the keyword on
                    // the presenter lets LiteSearchCallback work with the same query.
                    val searchPresenter = presenter as SearchPresenter<SearchView>
                    searchPresenter.keyword = keyword!!
                    AppUtils.getInstance().searchApi.search(
                        searchPresenter.keyword, 1, 3,
                        LiteSearchCallback(searchPresenter, language, ArrayList<BookInfo>())
                    )
                }
                searchPending = false
            }
        }
    }

    val deferredRunnable: Runnable = DeferredRunnable(this)

    override fun getContentView(): Int = R.layout.activity_search

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置状态栏颜色
        val statusColor = resources.getColor(R.color.color_bg_c1)
        // The status bar and the toolbar use the same background colour, so they read as one band.
        window.statusBarColor = statusColor
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppUtils.applyStatusBarStyle(this, true)
        PelbeNorViewModel.loadFilterData()
        AgentHelper.getInstance().logBehaviorEvent("search_fliter_show")
        //diy_search
        lyPelbeNor.setOnClickListener(PelbeNorClickListener(this))
        AgentHelper.getInstance().logBehaviorEvent("search_open")
        ivClear.setOnClickListener(ClearSearchClickListener(this))
        flClearRecent.setOnClickListener(ClearRecentClickListener(this))
        mEt.setOnEditorActionListener(EditorActionListener(this))
        mEt.addTextChangedListener(SearchTextWatcher(this))
        tv_rank_title.text = resources.getString(R.string.rankings_popular)

        language = AppUtils.getAppLanguage()
        if (language == "") {
            iv_language.setBackgroundResource(R.drawable.ic_svg_indonesia)
        } else if (language == "") {
            iv_language.setBackgroundResource(R.drawable.ic_svg_filipina)
        } else {
            iv_language.setBackgroundResource(R.drawable.ic_svg_us)
        }
        // The language switcher is only clickable when languageSwitchCode equals this value;
        // otherwise the icon is removed from the layout.
        if (AdErrorCodes.languageSwitchCode == 10001) {
            iv_language.setOnClickListener(LanguageClickListener(this))
        } else {
            iv_language.visibility = View.GONE
        }
        // A hot word passed by openWithHotWord is shown at once. Without one, HotWordCallback
        // later delivers one through showHotWord.
        intent?.let {
            homeHotWord = it.getParcelableExtra("hotword")
            val hotWord = homeHotWord
            if (hotWord != null) {
                mEt.hint = hotWord.hotWord
                AgentHelper.getInstance().logBehaviorEvent("search_words_show_" + hotWord.hotWord)
            } else {
                val hotWordPresenter = presenter as SearchPresenter<SearchView>
                AppUtils.getInstance().bookRepository.getHotWord(HotWordCallback(hotWordPresenter))
            }
        }

        // 读取本地保存的最近搜索词
        val recentPresenter = presenter as SearchPresenter<SearchView>
        val userSettings = UserSettings.getInstance()
        // Recent words are stored as a JSON string list. A missing or empty value yields null,
        // which showRecentWords ignores. Gson builds an ArrayList for a List type, which the cast
        // relies on.
        val savedJson = SharedPrefs.getInstance(CoreModule.appContext).preferences
            .getString("SAVE_RECENT_SEARCH_WORD", "")
        val savedWords = (if (!TextUtils.isEmpty(savedJson))
            JsonUtils.gson.fromJson<List<String>>(savedJson, StringListTypeToken(userSettings).type)
        else null) as ArrayList<String>?
        recentPresenter.view?.get()?.showRecentWords(savedWords)

        resultRecyclerView.setFooterViewHint("", "", "")
        val adapter = SearchResultAdapter()
        resultAdapter = adapter
        val wrapper = LRecyclerViewAdapter(adapter)
        val linearLayoutManager = LinearLayoutManager(this)
        resultRecyclerView.layoutManager = linearLayoutManager
        resultRecyclerView.adapter = wrapper
        // Pull-to-refresh is off; only load-more is used, via LoadMoreListener set at the end of
        // onCreate.
        resultRecyclerView.setPullRefreshEnabled(false)
        resultAdapter?.itemClickListener = ResultItemClickListener(this)
        searchScrollView.setOnScrollChangeListener(SearchScrollChangeListener(this))
        resultRecyclerView.addOnScrollListener(ResultScrollListener(linearLayoutManager, this))
        rankAdapter = RankAdapter()
        rankAdapter?.listener = RankItemListener(this)
        val rankLayoutManager = LinearLayoutManager(this)
        rv_ranking.layoutManager = rankLayoutManager
        rankLayoutManager.orientation = RecyclerView.VERTICAL
        rv_ranking.adapter = rankAdapter
        // Ranking items and scroll events are handled by separate listener objects that receive
        // this activity.
        rv_ranking.addOnScrollListener(RankScrollListener(rankLayoutManager, this))

        // 请求搜索配置
        val configPresenter = presenter as SearchPresenter<SearchView>
        val searchApi = AppUtils.getInstance().searchApi
        val recommendCallback = SearchRecommendCallback(configPresenter)
        val baseUrl = ApiConfig.primaryApiUrl
        val params = HashMap<String, Any>()
        // The config request hands its callback the search API and a SearchRecommendCallback bound
        // to the presenter.
        HttpClient.getInstance().request("/search/config", params, SearchConfigCallback(searchApi, recommendCallback))
        resultRecyclerView.setOnLoadMoreListener(LoadMoreListener(this))
    }

    override fun createPresenter(): BasePresenter<*> {
        return SearchPresenter<SearchView>()
    }

    /**
     * A null hot word leaves the current hint and homeHotWord unchanged.
     */
    override fun showHotWord(hotWord: HomeHotWord?) {
        hotWord?.let {
            mEt.hint = hotWord.hotWord
            homeHotWord = it
            AgentHelper.getInstance().logBehaviorEvent("search_words_show_" + hotWord.hotWord)
        }
    }

    /**
     * A null list does nothing, while an empty list shows the section with no tags. Each label is
     * inflated against recentFlowLayout only for layout params (attachToRoot is false), then added
     * to hotSearchFlowLayout2. Repeated calls append more labels.
     */
    override fun showHotTags(tags: List<BookHotTagInfo>?) {
        if (tags != null) {
            hotSearchLayout2.visibility = View.VISIBLE
            AgentHelper.getInstance().logBehaviorEvent("search_hottxt_show")
            for (bookHotTagInfo in tags) {
                val inflate = LayoutInflater.from(this).inflate(R.layout.view_hot_label, recentFlowLayout, false) as ViewGroup
                val tv_tag_hot = inflate.findViewById<TextView>(R.id.tvTagHot)
                tv_tag_hot.text = bookHotTagInfo.text_name
                inflate.setOnClickListener(HotTagClickListener(bookHotTagInfo, tv_tag_hot))
                hotSearchFlowLayout2.addView(inflate)
            }
        }
    }

    /**
     * Appends to recentWords rather than replacing it, so it is meant to run once, with the saved
     * list, before any search.
     */
    override fun showRecentWords(words: List<String>?) {
        if (!CollectionUtils.isEmpty(words)) {
            recentWords.addAll(words!!)
            localRecentSearchLayout.visibility = View.VISIBLE
            for (word in words) {
                val inflate = LayoutInflater.from(this).inflate(R.layout.view_hot_label, recentFlowLayout, false) as ViewGroup
                val tv_tag_hot = inflate.findViewById<TextView>(R.id.tvTagHot)
                tv_tag_hot.text = word
                inflate.setOnClickListener(RecentSearchClickListener(this, word))
                recentFlowLayout.addView(inflate)
            }
        }
    }

    /**
     * Shows quick results. setNoMore(true) stops load-more from firing on this short list.
     * liteAdapter is created once and reused, but a new wrapper is set each time. An empty or null
     * list switches to the empty state.
     */
    override fun showSearchResults(results: List<BookInfo>?) {
        resultRecyclerView.setNoMore(true)
        if (!CollectionUtils.isEmpty(results)) {
            noDataView.visibility = View.GONE

            if (liteAdapter == null) {
                liteAdapter = LiteResultAdapter()
            }
            liteAdapter?.let {
                it.books.clear()
                it.notifyDataSetChanged()
            }
            liteAdapter?.keyword = keyword!!
            val wrapper = LRecyclerViewAdapter(liteAdapter)
            liteAdapter?.let {
                it.books.addAll(results!!)
                it.notifyDataSetChanged()
            }
            resultRecyclerView.adapter = wrapper
            wordsLayout.visibility = View.GONE
            resultRecyclerView.visibility = View.VISIBLE
            //书籍点击
            liteAdapter?.listener = object : LiteResultAdapter.OnLiteClickListener {
                override fun onLiteClick(position: Int) {
                    val info = results?.get(position)
                    // 作者结果项：按作者笔名重新搜索
                    if (info is SearchResultLocalInfo && info.isLiteShowAuthor) {
                        val authorInfo = info.authorLocalInfoTemp
                        if (authorInfo != null) {
                            keyword = authorInfo.pen_name
                            performSearch()
                            return
                        }
                    }
                    if (info != null) {
                        NovelDetailsActivity.openDetails(this@BookSearchActivity, info.book_id)
                    }
                }
            }
            scheduleScrollToTop()
        } else {
            this.showEmptyState(DEFAULT_VALUE)
        }
    }

    /**
     * Appends one page of full results to resultAdapter. Visibility is decided by resultAdapter's
     * total count, not this page. For example, an empty page 3 after 20 items still shows the 20
     * items, and only a count of 0 shows the empty state.
     */
    override fun showMoreResults(moreResults: List<Any>?, reachEnd: Boolean) {
        searching = false
        resultAdapter?.keyword = keyword ?: ""
        resultRecyclerView.refreshComplete()
        resultRecyclerView.setNoMore(reachEnd)
        if (!CollectionUtils.isEmpty(moreResults)) {
            resultAdapter?.let {
                it.items.addAll(moreResults!!)
                it.notifyDataSetChanged()
            }
            scheduleScrollToTop()
        }
        if (resultAdapter?.itemCount!! > 0) {
            noDataView.visibility = View.GONE
            // The wrapper is built once and reused until showEmptyState sets it to null.
            if (resultWrapper == null) resultWrapper = LRecyclerViewAdapter(resultAdapter)
            resultRecyclerView.adapter = resultWrapper
            wordsLayout.visibility = View.GONE
            resultRecyclerView.visibility = View.VISIBLE
            AgentHelper.getInstance().logBehaviorEvent("search_result_show")
        } else {
            this.showEmptyState(DEFAULT_VALUE)
        }
    }

    /**
     * Results are appended, not replaced, so calling this twice would list the rankings twice.
     */
    override fun showRankings(books: List<BookInfo>?) {
        if (books == null || books.isEmpty()) {
            tv_rank_title.visibility = View.GONE
            rank_title_line.visibility = View.GONE
            rv_ranking.visibility = View.GONE
        } else {
            tv_rank_title.visibility = View.VISIBLE
            rank_title_line.visibility = View.VISIBLE
            rv_ranking.visibility = View.VISIBLE
            rankAdapter?.let {
                it.books.addAll(books)
                it.notifyDataSetChanged()
            }
            AgentHelper.getInstance().logBehaviorEvent("search_rank_show")
        }
    }

    /**
     * Only the first SearchRecommendLocalInfo item receives the books. With no such item, or no
     * items at all, nothing changes.
     */
    override fun updateRecommendBooks(books: List<BookInfo>) {
        if (resultAdapter != null && resultAdapter?.items != null && resultAdapter?.items!!.isNotEmpty()) {
            resultAdapter?.items?.let {
                loop@ for (item in it) {
                    if (item is SearchRecommendLocalInfo) {
                        item.recommendList = books
                        resultAdapter?.notifyDataSetChanged()
                        break@loop
                    }
                }
            }
        }
    }

    /**
     * Clearing resultWrapper makes the next showMoreResults build a fresh wrapper. The refresh
     * button of the empty view is hidden.
     */
    override fun showEmptyState(emptyType: Int) {
        searching = false
        resultRecyclerView.visibility = View.GONE
        resultWrapper = null
        wordsLayout.visibility = View.GONE
        noDataView.showErrorState(emptyType)
        (noDataView.findViewById<View>(R.id.tvRefresh) as TextView).visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        // Because performSearch inserts at index 0, the first 30 entries are the 30 most recent.
        // With 35 words, indices 0–29 are saved. subList is a view, but it is serialized
        // immediately.
        val saved: List<String> = if (recentWords.size > 30) recentWords.subList(0, 30) else recentWords
        // 保存最近搜索词
        val sharedPrefs = SharedPrefs.getInstance(CoreModule.appContext)
        val json = JsonUtils.gson.toJson(saved)
        sharedPrefs.preferences.edit().putString("SAVE_RECENT_SEARCH_WORD", json).apply()
    }

    /**
     * Starts a full search for keyword from page 1. It hides the keyboard, moves the keyword to
     * the front of the recent list, rebuilds the recent-word chips, clears old results, resets the
     * presenter's paging, and logs a search-term event.
     */
    fun performSearch() {
        if (searching) return
        searching = true
        resultRecyclerView.setNoMore(false)
        AppLog.log("")
        // Passing null removes every queued message and runnable, including a pending lite search.
        handler?.removeCallbacksAndMessages(null)
        val windowToken: IBinder = mEt.windowToken
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
        // An empty keyword only hides the keyboard and releases the guard.
        if (TextUtils.isEmpty(keyword)) {
            searching = false
            return
        }
        // Moving an existing word to the front keeps the list free of duplicates. For example,
        // ["a","b","c"] searched with "b" becomes ["b","a","c"].
        if (recentWords.contains(keyword)) {
            recentWords.remove(keyword)
        }
        recentWords.add(0, keyword!!)
        // All chips are rebuilt from recentWords, so their order matches the list.
        recentFlowLayout.removeAllViews()
        if (!CollectionUtils.isEmpty(recentWords)) {
            localRecentSearchLayout.visibility = View.VISIBLE
        }
        for (word in recentWords) {
            val inflate = LayoutInflater.from(this).inflate(R.layout.view_hot_label, recentFlowLayout, false) as ViewGroup
            val tv_tag_hot = inflate.findViewById<TextView>(R.id.tvTagHot)
            tv_tag_hot.text = word
            inflate.setOnClickListener(RecentSearchClickListener(this, word))
            recentFlowLayout.addView(inflate)
        }
        // The old results and highlight keyword are cleared so the first page of the new search
        // starts from an empty list in showMoreResults.
        resultAdapter?.let {
            it.keyword = ""
            it.items.clear()
            it.notifyDataSetChanged()
        }
        val searchPresenter = presenter as SearchPresenter<SearchView>
        val key = keyword!!
        // Page 1 and cursor 0 reset the presenter's paging state that later load-more requests
        // continue from.
        searchPresenter.page = 1
        searchPresenter.keyword = key
        searchPresenter.cursor = 0L
        AppUtils.getInstance().searchApi.search(
            searchPresenter.keyword, searchPresenter.page, 3,
            SearchResultCallback(searchPresenter, language, ArrayList<Any>())
        )
        val keywordEvent = SearchTermEvent()
        keywordEvent.keyword = keyword
        AgentHelper.getInstance().logIggEvent(keywordEvent)
    }

    /**
     * The first sighting of a book_id sends both the A/B-test and exposure events. Later calls for
     * the same id do nothing. The lookup is a linear scan of the list.
     */
    fun reportBookExposure(book: BookInfo) {
        if (!exposedBookIds.contains(book.book_id)) {
            exposedBookIds.add(book.book_id)
            BookAbTestEvent.reportBook(book, "bookShow", 0, 0, 0F)
            BookExposureEvent.reportShow(book.book_id, "search", 0L, book.recommend_type)
        }
    }

    /**
     * Posts ScrollToTopRunnable to run 500 ms later. The cast holds because onCreate gives
     * resultRecyclerView a LinearLayoutManager.
     */
    fun scheduleScrollToTop() {
        if (resultRecyclerView != null) {
            val layoutManager = resultRecyclerView.layoutManager
            val linearLayoutManager = layoutManager as LinearLayoutManager
            val scrollTopRunnable = ScrollToTopRunnable(linearLayoutManager, this)
            resultRecyclerView.postDelayed(scrollTopRunnable, 500)
        }
    }

}

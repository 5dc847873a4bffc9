/*
 * Shows book rankings for nine numbered rank types, or a genre category list when the type is 0,
 * beside a list for picking the type. initViews builds the type list and both content lists, seeds
 * the presenter's cache from a saved result whose type and day match, and starts the first load.
 * The presenter answers through the four RankView callbacks, which swap between the rank list, the
 * category list and the no-data view. A bus event sets the type directly, while pulling down or
 * bouncing past the end of a list steps to the previous or next type.
 */
package app.book.rank.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.AppSession
import app.book.rank.adapter.BookRankAdapter
import app.book.rank.adapter.CategoryAdapter
import app.book.rank.adapter.RankTypeAdapter
import app.novel.analytics.AgentHelper
import app.novel.fragment.BasePresenterFragment
import app.novel.misc.NovelHelper
import app.rank.presenter.CategoryCallback
import app.rank.presenter.RankListPresenter
import app.report.event.BookAbTestEvent
import app.report.event.ModuleActionEvent
import app.settings.AppPrefs
import app.util2.AppUtils
import app.util3.event.EventBus
import app.util3.event.Subscribe
import app.util3.tools.JsonUtils
import app.util3.mvp.BasePresenter
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookrank.entity.LocalBookRankTypeInfo
import com.cylerix.android.novel.book.bookrank.view.BookRankActivity
import com.cylerix.android.novel.widget.NoDataView
import com.cylerix.android.novelcore.book.bookrank.entity.LocalRankResultInfo
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnRefreshListener
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import com.xnh.commonlibrary.views.lrecyclerview.view.EmptyRefreshHeader

/**
 * Acts as its own Runnable and OnRefreshListener: both content lists get this instance as the
 * tail-bounce action and the pull-to-refresh listener, so run and onRefresh below serve both
 * lists.
 */
class RankFragment : BasePresenterFragment<BasePresenter<*>>(), RankView, Runnable, OnRefreshListener {

    companion object {
        /**
         * Type 0 is genre: it shows the category list instead of a book list, and rank results or
         * rank errors arriving while it is selected stop early.
         */
        const val TYPE_GENRE = 0
    }

    /**
     * initViews overwrites this with 1, so the first screen is a book ranking, not genres. Values
     * 0 to 9 are known; getRankTypeName and getRankTypeKey give an empty string for anything else.
     */
    var rankType: Int = TYPE_GENRE //榜单类型，0表示流派

    var rankAdapter: BookRankAdapter? = null
    var categoryAdapter: CategoryAdapter? = null
    /**
     * Gets the same clears and additions as the rank adapter's books, so it mirrors what the list
     * shows.
     */
    var rankBooks = ArrayList<BookInfo>()
    /**
     * Passed to every list load and joined with the type into the presenter cache key; a saved
     * result is reused only when its lastDay equals this value.
     */
    var lastDay: Int = 0//上次更新时间
    /**
     * Set back to false whenever a rank result or rank error arrives.
     */
    var loading = false

    var popupHolder: PopupHolder? = null

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<LinearLayout>(R.id.filterLayout).setOnClickListener(BoardSortClickListener(this))
        requireView().findViewById<FrameLayout>(R.id.infoIconLayout).setOnClickListener(BoardInfoClickListener(this))
        requireView().findViewById<NoDataView>(R.id.noDataView).setOnClickRefresh(BoardRefreshRunnable(this))
        // Set before anything reads rankType below, so the title, the cache lookup and the first
        // load all use type 1.
        rankType = 1
        requireView().findViewById<AppCompatImageView>(R.id.infoIcon).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.infoIcon2).visibility = View.GONE
        // Nine entries with types 1 to 9 in ascending order; switchRankType picks a neighbour by
        // adding or subtracting 1, and the names must match getRankTypeName.
        val infoList = ArrayList<LocalBookRankTypeInfo>()
        val typeInfo1 = LocalBookRankTypeInfo()
        typeInfo1.type = 1
        typeInfo1.iconResId = R.drawable.ic_svg_best_selling
        typeInfo1.name = activity?.getString(R.string.board_txt_bestsaller)
        val typeInfo2 = LocalBookRankTypeInfo()
        typeInfo2.type = 2
        typeInfo2.iconResId = R.drawable.ic_svg_new_book
        typeInfo2.name = activity?.getString(R.string.board_txt_newbook)
        val typeInfo3 = LocalBookRankTypeInfo()
        typeInfo3.type = 3
        typeInfo3.iconResId = R.drawable.ic_svg_hot_reading
        typeInfo3.name = activity?.getString(R.string.board_txt_hot)
        val typeInfo4 = LocalBookRankTypeInfo()
        typeInfo4.type = 4
        typeInfo4.iconResId = R.drawable.ic_svg_soar
        typeInfo4.name = activity?.getString(R.string.board_txt_soar)
        val typeInfo5 = LocalBookRankTypeInfo()
        typeInfo5.type = 5
        typeInfo5.iconResId = R.drawable.ic_svg_original
        typeInfo5.name = activity?.getString(R.string.board_txt_original)
        val typeInfo6 = LocalBookRankTypeInfo()
        typeInfo6.type = 6
        typeInfo6.iconResId = R.drawable.ic_svg_list_score
        typeInfo6.name = activity?.getString(R.string.board_txt_score)
        val typeInfo7 = LocalBookRankTypeInfo()
        typeInfo7.type = 7
        typeInfo7.iconResId = R.drawable.ic_svg_gift2
        typeInfo7.name = activity?.getString(R.string.board_txt_reward)
        val typeInfo8 = LocalBookRankTypeInfo()
        typeInfo8.type = 8
        typeInfo8.iconResId = R.drawable.ic_svg_list_collection
        typeInfo8.name = activity?.getString(R.string.board_txt_favorite)
        val typeInfo9 = LocalBookRankTypeInfo()
        typeInfo9.type = 9
        typeInfo9.iconResId = R.drawable.ic_svg_list_end
        typeInfo9.name = activity?.getString(R.string.board_txt_finished)

        infoList.add(typeInfo1)
        infoList.add(typeInfo2)
        infoList.add(typeInfo3)
        infoList.add(typeInfo4)
        infoList.add(typeInfo5)
        infoList.add(typeInfo6)
        infoList.add(typeInfo7)
        infoList.add(typeInfo8)
        infoList.add(typeInfo9)

        val typeDraft = RankTypeAdapter()
        typeDraft.types.clear()
        typeDraft.types.addAll(infoList)
        typeDraft.notifyDataSetChanged()
        typeDraft.typeListener = RankTypeClickListener(infoList)
        requireView().findViewById<RecyclerView>(R.id.rankTypeRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rankTypeRecyclerView).adapter = typeDraft

        categoryAdapter = CategoryAdapter()
        val hotInfo = BookCategoryListInfo().apply {
            category_name = NovelHelper.instance.getAppString(R.string.hot_label)
            category_name_en = category_name
            img = StringBuilder("android.resource://").append(AppSession.instance.application.packageName).append("/drawable/").append(R.drawable.hot_tag).toString()
        }
        categoryAdapter?.hotCategory = hotInfo
        // Starts empty with an empty domain; showCategories fills it once categories arrive.
        categoryAdapter?.setCategories(ArrayList(), "")
        requireView().findViewById<LRecyclerView>(R.id.categoryRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<LRecyclerView>(R.id.categoryRecyclerView).setRefreshHeader(EmptyRefreshHeader(context?.applicationContext))
        requireView().findViewById<LRecyclerView>(R.id.categoryRecyclerView).setPullRefreshEnabled(true)
        // Passes this fragment as the tail-bounce Runnable, so the bounce action is run() below;
        // the rank list does the same.
        requireView().findViewById<LRecyclerView>(R.id.categoryRecyclerView).setSupportTailBounce(true, this)
        requireView().findViewById<LRecyclerView>(R.id.categoryRecyclerView).setOnRefreshListener(this)
        // The category list pages through BoardLoadMoreListener, while the rank list below uses
        // BoardNextPageListener.
        requireView().findViewById<LRecyclerView>(R.id.categoryRecyclerView).setOnLoadMoreListener(BoardLoadMoreListener(this))
        requireView().findViewById<LRecyclerView>(R.id.categoryRecyclerView).adapter = LRecyclerViewAdapter(categoryAdapter)
        requireView().findViewById<LRecyclerView>(R.id.categoryRecyclerView).setLoadMoreEnabled(true)

        rankAdapter = BookRankAdapter()
        val wrapRankAdapter = LRecyclerViewAdapter(rankAdapter)
        rankAdapter?.clickListener = BookClickListener(this)
        val rankLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView).layoutManager = rankLayoutManager
        requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView).setRefreshHeader(EmptyRefreshHeader(context?.applicationContext))
        requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView).setPullRefreshEnabled(true)
        requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView).setSupportTailBounce(true, this)
        requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView).adapter = wrapRankAdapter
        requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView).setLoadMoreEnabled(true)
        requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView).setOnRefreshListener(this)
        requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView).setOnLoadMoreListener(BoardNextPageListener(this))
        // The scroll listener gets the same layout manager the rank list uses, so it reads that
        // list's positions.
        requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView).addOnScrollListener(RankScrollListener(this, rankLayoutManager))

        requireView().findViewById<TextView>(R.id.typeName).text = getRankTypeName()

        // The dialog stays up until one of the show callbacks closes it.
        showProgressAlert("")
        val rankPresenter = this.presenter as RankListPresenter<RankView>
        val type = this.rankType
        val day = this.lastDay
        // The map is created here if missing so the saved entry below has somewhere to go.
        if (rankPresenter.cache == null) {
            rankPresenter.cache = HashMap()
        }
        //恢复本地缓存的同类型榜单数据
        val cacheJson = AppPrefs.getString("SAVE_RANK_PAGE_INFO")
        // Stays null when nothing is saved or the JSON fails to parse; the exception is only
        // printed, so a bad entry just means no cached result.
        var cacheInfo: LocalRankResultInfo? = null
        if (!TextUtils.isEmpty(cacheJson)) {
            try {
                cacheInfo = JsonUtils.gson.fromJson(cacheJson, LocalRankResultInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Used only when both type and lastDay match; it is marked as not new and stored under
        // "type,day", e.g. "1,0" for type 1 on lastDay 0.
        if (cacheInfo != null && type == cacheInfo.type && day == cacheInfo.lastDay) {
            cacheInfo.isNewData = false
            rankPresenter.cache?.put("$type,$day", cacheInfo)
        }
        if (this.presenter != null) {
            rankPresenter.loadList(this.rankType, this.lastDay, false)
        }
        // Registered only after the views and presenter are set up; onDestroyView unregisters.
        EventBus.getInstance().register(this)
    }

    /**
     * Handles a type chosen through the bus, sent as a map under the key "type". Choosing the
     * current type does nothing. Otherwise the old books are dropped and the list is reset to the
     * top before loading, so the previous type's books do not show while the new type loads.
     */
    @Subscribe("rank_type_click_event")
    fun rankTypeChangeEvent(event: HashMap<String, Int>) {
        val type = event["type"]
        if (type != null && type == this.rankType) {
            return
        }
        this.rankType = type!!
        requireView().findViewById<TextView>(R.id.typeName).text = getRankTypeName()
        rankBooks.clear()
        rankAdapter?.let {
            it.books.clear()
            it.notifyDataSetChanged()
        }
        view?.findViewById<LRecyclerView>(R.id.rankRecyclerView)?.refreshComplete()
        view?.findViewById<LRecyclerView>(R.id.rankRecyclerView)?.scrollToPosition(0)//切換頁面，加載列表前，置爲空
        showProgressAlert("")
        // Genre shows any categories the presenter already holds at once, then still requests
        // fresh ones through a CategoryCallback built on the same presenter.
        if (type == RankFragment.TYPE_GENRE) {
            val rankPresenter = this.presenter as RankListPresenter<RankView>?
            if (rankPresenter != null) {
                if (rankPresenter.category != null) {
                    rankPresenter.view?.get()?.showCategories(rankPresenter.category)  //当前rand表中有genre缓存
                }
                AppUtils.getInstance().rankApi.loadCategories(CategoryCallback(rankPresenter, true))
            }
        } else {
            // Other types load their list with the current lastDay and false, as initViews does.
            val rankPresenter = this.presenter as RankListPresenter<RankView>?
            rankPresenter?.loadList(type, this.lastDay, false)
        }
    }

    /**
     * Moves the selection to a neighbouring type through RankTypeAdapter.selectType: backward
     * subtracts 1, forward adds 1, e.g. type 3 backward selects 2. Nothing happens if the view is
     * gone or the list's adapter is another class.
     */
    fun switchRankType(backward: Boolean) {

        val typeRecyclerView =
            if (view?.findViewById<RecyclerView>(R.id.rankTypeRecyclerView) != null)
                requireView().findViewById<RecyclerView>(
                    R.id.rankTypeRecyclerView
                ).adapter else null

        val typeAdapter = if (typeRecyclerView is RankTypeAdapter) typeRecyclerView else null
        typeAdapter?.selectType(this.rankType + if (backward) -1 else 1)
    }

    /**
     * Switches to the category list and hides the rank list, the info icon and the no-data view,
     * even when categories is null.
     */
    override fun showCategories(categories: BookCategoryInfo?) {
        closeProgressDialog()
        requireView().findViewById<FrameLayout>(R.id.infoIconLayout).visibility = View.GONE
        requireView().findViewById<NoDataView>(R.id.noDataView).visibility = View.GONE
        requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView).visibility = View.GONE
        requireView().findViewById<LRecyclerView>(R.id.categoryRecyclerView).visibility = View.VISIBLE

        if (categories != null) {
            val categoryList = ArrayList<BookCategoryListInfo>()
            for (i in 0 until categories.book_category_list.size) {
                val category = categories.book_category_list[i] as BookCategoryListInfo
                // Entries with category_id 0 are left out, e.g. ids 0, 12 and 15 give a two-item
                // list.
                if (category.category_id != 0) {
                    categoryList.add(category)
                }
            }
            // If nothing remains, the adapter keeps what it showed before; otherwise the whole
            // list is set at once and load-more is marked finished.
            if (categoryList.size > 0) {
                categoryAdapter?.setCategories(categoryList, categories.domain)
                requireView().findViewById<LRecyclerView>(R.id.categoryRecyclerView).setNoMore(true)
                view?.findViewById<LRecyclerView>(R.id.categoryRecyclerView)?.adjustFooterViewHeight()
            }
        }
    }

    /**
     * Hands the code to the no-data view and hides the category list and info icon.
     */
    override fun showCategoryError(code: Int) {
        closeProgressDialog()
        requireView().findViewById<FrameLayout>(R.id.infoIconLayout).visibility = View.GONE
        requireView().findViewById<NoDataView>(R.id.noDataView).showErrorState(code)
        requireView().findViewById<LRecyclerView>(R.id.categoryRecyclerView).visibility = View.GONE
    }

    /**
     * Applies one page of rank results: isRefresh replaces the current books, otherwise the page
     * is appended; noMore goes to the list to end load-more.
     */
    override fun showRankList(rankList: List<BookInfo>?, noMore: Boolean, isRefresh: Boolean) {
        closeProgressDialog()
        // Results that arrive while genre is selected are dropped after the progress dialog
        // closes.
        if (this.rankType == 0) {
            return
        }
        requireView().findViewById<LRecyclerView>(R.id.categoryRecyclerView).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.infoIconLayout).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.infoIcon).visibility = View.VISIBLE
        loading = false
        // A null list stops here, after loading is cleared but before refreshComplete and
        // setNoMore run.
        if (rankList == null) {
            return
        }

        requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView).refreshComplete()
        requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView).setNoMore(noMore)
        if (!rankList.isNullOrEmpty()) {
            requireView().findViewById<NoDataView>(R.id.noDataView).visibility = View.GONE
            requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView).visibility = View.VISIBLE
            // Holds the adapter's item count before this page is added; 0 marks a first page, e.g.
            // an empty list getting 20 books, and only then is the footer height adjusted.
            val lastVisiblePosition = rankAdapter?.itemCount ?: 0

            if (isRefresh) {
                rankBooks.clear()
                rankAdapter?.let {//刷新才能清空，否则是分页加载
                    it.books.clear()
                    it.notifyDataSetChanged()
                }
            }
            rankBooks.addAll(rankList)
            rankAdapter?.let {
                it.books.addAll(rankList)
                it.notifyDataSetChanged()
            }
            if (lastVisiblePosition == 0) {
                view?.findViewById<LRecyclerView>(R.id.rankRecyclerView)?.adjustFooterViewHeight()
            }
        } else {
            // An empty page shows the no-data state only when the adapter has no books yet; an
            // empty later page leaves the loaded books visible.
            if (rankAdapter?.getItemCount()!! <= 0) {//如果没有数据，显示无数据页
                requireView().findViewById<NoDataView>(R.id.noDataView).updateState(0)
                requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView).visibility = View.GONE
            }
        }
    }

    /**
     * Every error code goes to NovelHelper.handleError, even for genre; the rest is skipped when
     * genre is selected.
     */
    override fun showRankError(code: Int) {
        closeProgressDialog()
        NovelHelper.instance.handleError(code)
        if (this.rankType == 0) {
            return
        }
        requireView().findViewById<FrameLayout>(R.id.infoIconLayout).visibility = View.VISIBLE
        loading = false
        // If books are already listed they stay in place; only an empty list is replaced by the
        // error state.
        if ((rankAdapter?.getItemCount() ?: 0) > 0) return
        requireView().findViewById<NoDataView>(R.id.noDataView).showErrorState(code)
        requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView).visibility = View.GONE
        requireView().findViewById<LRecyclerView>(R.id.categoryRecyclerView).visibility = View.GONE
    }

    /**
     * Posts a VisibleItemsPreloadRunnable with the rank list's layout manager and this fragment to
     * the rank list, 500 ms later; nothing happens when the view or the list is missing.
     */
    fun scrollRankToTop() {
        if (view?.findViewById<LRecyclerView>(R.id.rankRecyclerView) != null) {
            val rankLayoutManager = requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView).layoutManager as LinearLayoutManager

            requireView().findViewById<LRecyclerView>(R.id.rankRecyclerView).postDelayed(VisibleItemsPreloadRunnable(rankLayoutManager, this), 500)

        }
    }

    /**
     * Title for the current type, from the same string resources used for the entries in
     * initViews; unknown types give an empty string, and a fragment without an activity gives
     * null.
     */
    fun getRankTypeName(): String? {
        return when (rankType) {
            1 -> {
                activity?.getString(R.string.board_txt_bestsaller)
            }
            2 -> {
                activity?.getString(R.string.board_txt_newbook)
            }
            3 -> {
                activity?.getString(R.string.board_txt_hot)
            }
            4 -> {
                activity?.getString(R.string.board_txt_soar)
            }
            5 -> {
                activity?.getString(R.string.board_txt_original)
            }
            6 -> {
                activity?.getString(R.string.board_txt_score)
            }
            7 -> {
                activity?.getString(R.string.board_txt_reward)
            }
            8 -> {
                activity?.getString(R.string.board_txt_favorite)
            }
            9 -> {
                activity?.getString(R.string.board_txt_finished)
            }
            TYPE_GENRE -> {
                activity?.getString(R.string.board_txt_genre)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Key sent as the analytics category in reportBookShow; genre and unknown types both give an
     * empty string.
     */
    fun getRankTypeKey(): String {
        return when (rankType) {
            1 -> {
                "bestSelling"
            }
            2 -> {
                "newBook"
            }
            3 -> {
                "hotRead"
            }
            4 -> {
                "soaring"
            }
            5 -> {
                "original"
            }
            6 -> {
                "score"
            }
            7 -> {
                "reward"
            }
            8 -> {
                "collection"
            }
            9 -> {
                "bookEnd"
            }
            TYPE_GENRE -> {
                ""
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Logs a show event at most once per book id and rank type, keeping the reported ids in
     * BookRankActivity.rankCache. Example: showing book 42 twice under type 3 adds 42 to the list
     * under "3" and logs only the first time.
     */
    fun reportBookShow(book: BookInfo?, index: Int) {
        if (book == null) return
        val bookCache = BookRankActivity.rankCache
        // Keys are the type as text; a new list is stored only after its first id is added.
        var ids = bookCache[this.rankType.toString()]
        if (ids == null) {
            ids = ArrayList()
        }
        if (!ids.contains(book.book_id)) {
            ids.add(book.book_id)
            bookCache[this.rankType.toString()] = ids
            val event = ModuleActionEvent()
            event.moduleType = "bookTop"
            event.path = "default"
            event.moduleId = "-99"
            event.title = book.book_name
            event.category = getRankTypeKey()
            event.action = "show"
            event.bookId = book.book_id
            // The index is passed on unchanged as the event's position number.
            event.num = index
            AgentHelper.getInstance().logIggEvent(event)
            BookAbTestEvent.reportBook(book, "bookShow", 0, 0, 0.0f)
        }
    }

    /**
     * Tail-bounce action: moves to the next type. For genre, the category list's refresh is
     * completed and load-more is marked finished, using the type read before the switch.
     */
    override fun run() {
        val isGenre = this.rankType == TYPE_GENRE
        switchRankType(false)
        if (isGenre) {
            view?.findViewById<LRecyclerView>(R.id.categoryRecyclerView)?.refreshComplete()
            view?.findViewById<LRecyclerView>(R.id.categoryRecyclerView)?.setNoMore(true)
        }
    }

    /**
     * Pull-to-refresh action: moves to the previous type instead of reloading; for genre, only the
     * category list's refresh state is closed.
     */
    override fun onRefresh() {
        val isGenre = this.rankType == TYPE_GENRE
        switchRankType(true)
        if (isGenre) {
            view?.findViewById<LRecyclerView>(R.id.categoryRecyclerView)?.refreshComplete()
        }
    }

    /**
     * The rest of this class casts the presenter to RankListPresenter<RankView>, so it must stay
     * of that class.
     */
    override fun createPresenter(): BasePresenter<*> {
        return RankListPresenter<RankView>()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_book_rank_container
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getInstance().unregister(this)
    }

    @Subscribe("report_rank_event")
    fun reportRankEvent(event: String?) {
        // Logs the genre show event only while the category list is visible; the event's payload
        // is not used.
        if (requireView().findViewById<LRecyclerView>(R.id.categoryRecyclerView).visibility == View.VISIBLE) {
            AgentHelper.getInstance().logBehaviorEvent("board_genre_show")
        }
    }
}

/*
 * Runs the bookshelf screen. It sizes a header around the status bar, and shows the shelf's books
 * either in a three-column grid or in a vertical list, chosen by
 * UserSettings.isJalraFenSortShow(). It also wires up selection, deletion, search, inbox, banner
 * and hot-word entry points. The presenter reports back through the JalraFenView callbacks, which
 * fill the fragment's books list and notify whichever adapter matches the current setting.
 * onResume decides whether to reset the presenter, using a six-second window or the shelf dirty
 * flag, and logs exposure events at most once per id.
 */
package app.book.rack.dialog

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.jalrafen.view.BookRecommendActivity
import com.cylerix.android.novel.read.view.ReadActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.BookVoteExtra
import com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo
import com.cylerix.android.novelcore.home.entity.HomeHotWord
import com.cylerix.android.novelcore.yearact.entity.VoteBookRankChangeInfo
import app.util3.AppUtils
import app.util3.dialog.CenterDialogView
import app.util3.mvp.BasePresenter
import app.util3.tools.SharedPrefs
import app.util3.event.EventBus
import com.google.android.gms.common.util.CollectionUtils
import app.util.StringUtils
import app.novel.fragment.BasePresenterFragment
import app.novel.analytics.AgentHelper
import com.novel.app.data.api.home.banner.BannerCallback
import app.settings.AdErrorCodes
import app.settings.ApiConfig
import app.settings.UserSettings
import app.report.event.BookAbTestEvent
import app.report.event.ModuleActionEvent
import app.core.http.HttpClient
import app.novel.store.BookRepository
import com.novel.app.data.yearact.api.YearRankChangeRequest
import app.core.CoreModule
import app.novel.book.dialog.VoteDialog
import app.jalrafen.adapter.BookListAdapter
import app.jalrafen.adapter.JalraFenAdapter
import app.jalrafen.presenter.BookListCallback
import app.jalrafen.presenter.JalraFenPresenter
import app.jalrafen.presenter.HomeHotWordCallback
import app.jalrafen.presenter.RankChangeCallback
import app.discover.carousel.NovelBannerView
import app.novel.person.ui.SpaceItemDecoration
import app.inbox.InboxManager
import app.main.AppSession
import app.novel.sign.callback.TaskManager
import g.e.a.d.prompt.UserStatusHelper
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlinx.android.synthetic.main.fragment_jalrafen.*

class JalraFenFragment : BasePresenterFragment<JalraFenPresenter<*>>(), JalraFenView {
    // Latest hot word passed to setHotWord, kept alongside the text shown in tv_search; it stays
    // null until that callback runs, or when it is given null.
    @JvmField
    var hotWordInfo: HomeHotWord? = null

    // Set only by showBanner when it receives non-null data, and read in onResume to decide
    // whether the banner exposure event is logged.
    private var hasBanner = false

    // 是否从阅读页返回
    private var returnedFromReader = false

    // 上次刷新时间
    private var lastRefreshTime = 0L

    companion object {
        const val INITIAL_SCROLL = 0
    }

    // Builds a presenter typed to JalraFenView; the fragment reaches it through the nullable
    // presenter, hence the presenter?.let guards further down.
    override fun createPresenter(): JalraFenPresenter<*> {
        return JalraFenPresenter<JalraFenView>()
    }

    override fun getLayoutId() = R.layout.fragment_jalrafen

    // Grid adapter, used when isJalraFenSortShow() is true; the list adapter below covers the
    // other case, and every branch that touches selection picks between them with that same
    // setting.
    @JvmField
    val gridAdapter = JalraFenAdapter()
    @JvmField
    val listAdapter = BookListAdapter()

    // Shelf contents owned by the fragment; updateListLayout hands this list to the active
    // adapter, and showBooks rebuilds it page by page.
    private var books: MutableList<BookInfo> = ArrayList()

    // Spacing created in initViews from dp_16 for both values; it is attached only to the grid,
    // and only when the grid has no decoration yet.
    private var itemDecoration: SpaceItemDecoration? = null

    // Preset shelf ids whose "show" module event was already logged in onResume, so each id is
    // reported at most once while the fragment lives.
    private val shownPresetIds = ArrayList<Long>()
    // Book ids already reported through BookAbTestEvent, so each id is reported at most once while
    // the fragment lives.
    private val shownBookIds = ArrayList<Long>()

    // Wires the views, builds the active layout, then starts the banner and hot-word requests;
    // itemDecoration must exist before updateListLayout runs, because the grid branch attaches it.
    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        // Status bar inset. For example, a 24 px status bar gives statusBarBK a height of 24 and
        // turns a 56 px topView into 80 px, so the header content sits below the system bar.
        val statusBarHeight = AppUtils.getStatusBarHeight(statusBarBK.context)
        statusBarBK.layoutParams = LinearLayout.LayoutParams(100, statusBarHeight)
        val layoutParams = topView.layoutParams
        layoutParams.height = layoutParams.height + statusBarHeight
        topView.layoutParams = layoutParams
        rack_history.setOnClickListener(HistoryClickListener(this))
        inboxView1.setOnClickListener(InboxClickListener(this))
        rackMore2.setOnClickListener(EditDialogOpenListener(this))

        // Observes inbox state with the fragment itself as lifecycle owner, so updates stop once
        // the fragment is destroyed.
        InboxManager.inboxLiveData.observe(this, UnreadDotObserver(this))

        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        itemDecoration = SpaceItemDecoration(
            requireContext().resources.getDimension(R.dimen.dp_16).toInt(),
            requireContext().resources.getDimension(R.dimen.dp_16).toInt()
        )
        // Flips checkAll's selected flag and applies it to the adapter that is currently shown:
        // selected selects every book, unselected clears the selection.
        checkAll.setOnClickListener {
            it.isSelected = !it.isSelected
            if (UserSettings.getInstance().isJalraFenSortShow()) {
                if (it.isSelected) gridAdapter.selectAll() else gridAdapter.clearSelection()
            } else {
                if (it.isSelected) listAdapter.selectAll() else listAdapter.clearSelection()
            }
        }
        lyGoSearch.setOnClickListener(SearchClickListener(this))

        // the selected books leave the server's shelf first (confirmed), then the local one
        delete.setOnClickListener(DeleteClickListener(this))
        close.setOnClickListener {
            updateManageState()
        }
        // Builds whichever layout the sort setting asks for; it must come after itemDecoration is
        // assigned.
        updateListLayout()

        floatingActionButton.setOnClickListener {
            if (activity == null) return@setOnClickListener
        }
        // Tints the calendar icon and logs the float-button exposure, both only when the fragment
        // still has a context.
        context?.let {
            val drawable = StringUtils.getTintedDrawable(
                it,
                R.color.color_icon_i1,
                it,
                R.drawable.ic_svg_calendar
            )
            floatingActionButton.setImageDrawable(drawable)
            AgentHelper.getInstance().logBehaviorEvent("library_float_show")
        }
        // Banner request to /book/banner with no parameters; the result goes through a
        // BookListCallback built on the presenter, so nothing is requested while presenter is
        // null.
        presenter?.let {
            val homeModule = CoreModule.getInstance()
            val bookListCallback = BookListCallback(it)
            val params = HashMap<String, Any>()
            HttpClient.getInstance().request("/book/banner", params, BannerCallback(homeModule, bookListCallback))
        }
        // Fetches the search hint; the callback is built on the presenter, and its result is what
        // setHotWord displays.
        presenter?.let {
            CoreModule.getInstance().getBookRepository().getHotWord(HomeHotWordCallback(it))
        }

        TaskManager.allTasks.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(t: Any?) {
            }
        })
        // Paging trigger. It fires only when scrollY exactly equals content height minus viewport
        // height, e.g. 3000 − 1800 = 1200, so it fires at the very bottom and not before.
        rackScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            val child: View? = v.getChildAt(0)
            if (child != null && scrollY == child.measuredHeight - v.measuredHeight) {
                loadMore()
            }
        })
    }

    // Asks for the next page only while the presenter reports hasMore; otherwise scrolling to the
    // bottom does nothing.
    private fun loadMore() {
        presenter?.let {
            if (it.hasMore) {
                it.loadPage()
            }
        }
    }

    // Switches between grid and list, hiding the other RecyclerView. Each call replaces the
    // adapter wrapper and the click listener, so calling it again after the setting changes
    // rebuilds the screen.
    fun updateListLayout() {
        if (UserSettings.getInstance().isJalraFenSortShow()) {
            rackRecyclerView_list.visibility = View.GONE
            rackRecyclerView.visibility = View.VISIBLE
            gridAdapter.books = books
            rackRecyclerView.layoutManager = GridLayoutManager(context, 3)
            // The count check keeps repeated calls from stacking the 16 dp spacing.
            if (rackRecyclerView.itemDecorationCount <= 0) {
                itemDecoration?.let {
                    rackRecyclerView.addItemDecoration(it)
                }
            }
            gridAdapter.listener = object : JalraFenAdapter.JalraFenListener {
                override fun onItemClick(position: Int) {
                    // Ignores positions at or past the end of books, e.g. position 5 when size is
                    // 5.
                    if (position > gridAdapter.books.size - 1) return
                    val model = gridAdapter.books[position]
                    // An entry with book_id -999 opens BookRecommendActivity instead of the
                    // reader, and only while the fragment is attached.
                    if (model.book_id == -999L) {
                        if (activity == null) return
                        AgentHelper.getInstance().logBehaviorEvent("library_add_click")
                        BookRecommendActivity.Launcher
                            .start(activity!!)
                    } else {
                        // Marks the shelf dirty, so the next onResume resets the presenter even
                        // inside the six-second window.
                        CoreModule.getInstance().getShelfState().isDirty = true
                        // The click event is logged only for preset books with a positive shelf id
                        // and user type. User type 1 maps to "newuser" and any other positive
                        // value maps to "all".
                        if (model.preset_shelf_id > 0 && model.preset_user_type > 0) {
                            ModuleActionEvent().apply {
                                action = "click"
                                category = if (model.preset_user_type == 1) "newuser" else "all"
                                title = model.book_name
                                moduleId = model.preset_shelf_id.toString()
                                moduleType = "bookshelf"
                                path = "default"
                                AgentHelper.getInstance().logModuleEvent(this)
                            }
                        }
                        // Clears the update marker, redraws just this row, and saves the book
                        // under the current user id before opening the reader.
                        model.has_update = false
                        gridAdapter.notifyItemChanged(position)
                        BookRepository.getInstance().saveBookInfo(
                            app.util2.AppUtils.toBookInfoBean(
                                UserStatusHelper.instance.getUserId(),
                                model
                            )
                        )
                        AgentHelper.getInstance().logBehaviorEvent("tap_library_novel")
                        // Set before launching, so the onResume that follows the reader runs the
                        // year-end rank check once.
                        returnedFromReader = true
                        ReadActivity.startFrom(requireContext(), 10004, model)
                    }
                }

                override fun onEditModeChanged(editMode: Boolean) {
                    checkAll.setSelected(editMode)
                }
            }
            // Wrapped in LRecyclerViewAdapter with pull-to-refresh and its own load-more turned
            // off; paging comes from the NestedScrollView listener instead.
            rackRecyclerView.adapter = LRecyclerViewAdapter(gridAdapter)
            rackRecyclerView.setNoMore(true)
            rackRecyclerView.setPullRefreshEnabled(false)
            rackRecyclerView.setLoadMoreEnabled(false)
        } else {
            rackRecyclerView_list.visibility = View.VISIBLE
            rackRecyclerView.visibility = View.GONE
            AgentHelper.getInstance().logBehaviorEvent("library_booklist_more_show")
            listAdapter.books = books
            val linearLayoutManager =
                LinearLayoutManager(context)
            rackRecyclerView_list.layoutManager = linearLayoutManager
            listAdapter.listener = object : BookListAdapter.BookListListener {
                override fun onItemClick(position: Int) {
                    if (position > listAdapter.books.size - 1) return
                    val model = listAdapter.books[position]
                    if (model.book_id == -999L) {
                        if (activity == null) return
                        AgentHelper.getInstance().logBehaviorEvent("library_add_click")
                        BookRecommendActivity.Launcher
                            .start(activity!!)
                    } else {
                        if (model.preset_shelf_id > 0 && model.preset_user_type > 0) {
                            ModuleActionEvent().apply {
                                action = "click"
                                category = if (model.preset_user_type == 1) "newuser" else "all"
                                title = model.book_name
                                moduleId = model.preset_shelf_id.toString()
                                moduleType = "bookshelf"
                                path = "default"
                                AgentHelper.getInstance().logModuleEvent(this)
                            }
                        }
                        model.has_update = false
                        listAdapter.notifyItemChanged(position)
                        BookRepository.getInstance().saveBookInfo(
                            app.util2.AppUtils.toBookInfoBean(
                                UserStatusHelper.instance.getUserId(),
                                model
                            )
                        )
                        AgentHelper.getInstance().logBehaviorEvent("tap_library_novel")
                        returnedFromReader = true
                        ReadActivity.startFrom(requireContext(), 10004, model)
                    }
                }

                // Opens a delete confirmation for one book; DeleteBookCallback receives the book
                // and this fragment.
                override fun onMoreClick(bookInfo: BookInfo) {
                    val builder = CenterDialogView.CommonDialogBuilder()
                    builder.cancelable = true
                    builder.title = context?.getString(R.string.library_txt_edit_delete)
                    builder.message = context?.getString(R.string.library_txt_delete_copy)
                    builder.cancel = context?.getString(R.string.library_txt_delete_cancel)
                    builder.confirm = context?.getString(R.string.library_txt_edit_delete)
                    builder.callback = DeleteBookCallback(bookInfo, this@JalraFenFragment)
                    val dialogView =
                        CenterDialogView(activity!!, builder)
                    val dialog = Dialog(activity!!, R.style.CenterDialogStyle)
                    dialog.setContentView(dialogView)
                    dialogView.setDialog(dialog)
                    // Stretches the dialog window to full screen width, then pads the decor view
                    // by 20 dp on each side so the card keeps side margins.
                    val window = dialog.window
                    if (window != null) {
                        val decorView = window.decorView
                        val padding20 = AppUtils.dpToPx(activity!!, 20)
                        decorView.setPadding(padding20, 0, padding20, 0)
                        val layoutParams = window.attributes
                        val displayMetrics = activity!!.resources.displayMetrics
                        val width = displayMetrics.widthPixels
                        layoutParams.width = width
                        window.attributes = layoutParams
                    }
                    // Shows the dialog only if the activity still exists and is not finishing.
                    if (activity != null && !activity!!.isFinishing) {
                        dialog.show()
                    }
                }

                override fun onEditModeChanged(editMode: Boolean) {
                    checkAll.setSelected(editMode)
                }
            }
            rackRecyclerView_list.adapter = LRecyclerViewAdapter(listAdapter)
            rackRecyclerView_list.setNoMore(true)
            rackRecyclerView_list.setPullRefreshEnabled(false)
            rackRecyclerView_list.setLoadMoreEnabled(false)
        }
    }

    // Null books leaves the list alone and notifies nothing. With refresh the list is cleared
    // first. A trailing -999 entry is dropped before appending, e.g. [A, B, -999] plus [C] becomes
    // [A, B, C], so that entry can only end up last if the new page carries it.
    override fun showBooks(books: List<BookInfo>?, refresh: Boolean) {
        Log.d("JalraFenPresenter", "JalraFenPresenter \u5217\u8868\u5237\u65b0 2")
        if (books != null) {
            if (refresh) {
                this.books.clear()
            }
            if (this.books.isNotEmpty() && this.books.last().book_id == -999L) {
                this.books.removeLast()
            }
            this.books.addAll(books)
        }
        // Notifies only the adapter that matches the current layout setting.
        if (UserSettings.getInstance().isJalraFenSortShow()) {
            books?.let {
                gridAdapter.notifyDataSetChanged()
            }
        } else {
            books?.let {
                listAdapter.notifyDataSetChanged()
            }
        }
    }

    // Acts only when info is non-null and is_change is 1. flag 1 picks the "up" tip and any other
    // value the "down" tip, and the dialog shows the first entry of book_vos, which must therefore
    // be non-empty.
    override fun showVoteRankChange(info: VoteBookRankChangeInfo?) {
        if (info != null) {
            if (info.is_change == 1) {
                val extra = BookVoteExtra()
                extra.from = extra.typeRack
                if (info.flag == 1) {
                    extra.tip = resources.getString(R.string.year_txt_up_copyw)
                } else {
                    extra.tip = resources.getString(R.string.year_txt_down_copyw)
                }
                VoteDialog.showDialog(activity, info.book_vos.get(0), extra)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AgentHelper.getInstance().logBehaviorEvent("shelf_inbox_show")
        AgentHelper.getInstance().logBehaviorEvent("library_search_show")
        // 检查时间间隔，如果超过 6 秒或者 needRefresh 为 true，则刷新
        val currentTime = System.currentTimeMillis()
        // lastRefreshTime starts at 0, so the first resume always refreshes. Within 6000 ms, only
        // the dirty flag forces a refresh, and the flag is cleared before the presenter resets.
        if (currentTime - lastRefreshTime > 6000 || CoreModule.getInstance().getShelfState().isDirty) {
            CoreModule.getInstance().getShelfState().isDirty = false
            lastRefreshTime = System.currentTimeMillis()
            presenter?.reset()
            // Tasks reload 1000 ms after the reset, posted on fl_task.
            fl_task.postDelayed({
                TaskManager.loadTasks()
            }, 1000)
        }
        // Consumed once per return from the reader. presenter must be non-null here.
        if (returnedFromReader) {
            returnedFromReader = false
            val rackPresenter = presenter!!
            // The rank check proceeds when the config is null, when year_end_switch is non-zero,
            // or when AdErrorCodes.code differs from 10003.
            if (CoreModule.getInstance().getConfigManager().getConfig() == null
                || CoreModule.getInstance().getConfigManager()
                    .getConfig().year_end_switch != 0
                || 10003 != AdErrorCodes.code
            ) {
                val currentTimeMillis = System.currentTimeMillis()
                val setting = UserSettings.getInstance()
                val application = AppSession.instance.application
                // pendingTime is loaded lazily from shared preferences when it is still 0. If the
                // key is missing it stays 0, so the elapsed time is huge and the request goes out.
                if (setting.pendingTime == 0L) {
                    setting.pendingTime = SharedPrefs.getInstance(application).prefs
                        .getLong("SAVE_RACK_YEAR_ACT_DIALOG_SHOW_TIME", 0L)
                }
                // 距上次超过 12 小时
                if (currentTimeMillis - setting.pendingTime > 12 * 3600 * 1000) {
                    // The window is 12 × 3600 × 1000 = 43,200,000 ms. The rank-change response is
                    // handed to a RankChangeCallback built on the presenter.
                    val yearEndModule = CoreModule.getInstance().getVoteRepository()
                    val rankChangeCallback = RankChangeCallback(rackPresenter)
                    val params = HashMap<String, Any>()
                    HttpClient.getInstance().request(
                        "/yearEndAct/bookRankChange",
                        params,
                        YearRankChangeRequest(yearEndModule, rankChangeCallback)
                    )
                }
            }
        }
        // Posted to lyGoSearch so the tracking runnable runs after the current layout pass; the
        // safe call skips it when the view is null.
        lyGoSearch?.post(TrackEventRunnable(this))
        if (hasBanner) {
            AgentHelper.getInstance().logBehaviorEvent("library_banner_show")
        }
        // Preset exposure scans gridAdapter.books whichever layout is showing, and adds each id to
        // shownPresetIds before logging.
        if (!CollectionUtils.isEmpty(gridAdapter.books)) {
            for (book in gridAdapter.books) {
                val id = book.preset_shelf_id
                if (id > 0 && book.preset_user_type > 0 && !shownPresetIds.contains(id)) {
                    shownPresetIds.add(book.preset_shelf_id)
                    ModuleActionEvent().apply {
                        action = "show"
                        category = if (book.preset_user_type == 1) "newuser" else "all"
                        title = book.book_name
                        moduleId = book.preset_shelf_id.toString()
                        moduleType = "bookshelf"
                        path = "default"
                        AgentHelper.getInstance().logModuleEvent(this)
                    }
                }
            }
        }
        // Every book id not yet in shownBookIds is reported once as "bookShow", with zero for the
        // remaining arguments.
        if (!CollectionUtils.isEmpty(gridAdapter.books)) {
            for (book in gridAdapter.books) {
                val id = book.book_id
                if (!shownBookIds.contains(id)) {
                    shownBookIds.add(id)
                    BookAbTestEvent.reportBook(book, "bookShow", 0, 0, 0f)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaves EventBus after the base class has handled onDestroy.
        EventBus.getInstance().unregister(this)
    }

    override fun setHotWord(homeHotWord: HomeHotWord?) {
        // A null hot word shows an empty hint and also clears hotWordInfo.
        tv_search.text = homeHotWord?.hotWord ?: ""
        hotWordInfo = homeHotWord
    }

    // Null data is ignored, and a detached fragment returns before hasBanner is set. Each accepted
    // call adds another NovelBannerView at a 1:4 ratio to fl_banner.
    override fun showBanner(data: ArrayList<HomeCarouselItemInfo>?) {
        if (data != null) {
            val context = this.context ?: return
            hasBanner = true
            fl_banner.visibility = View.VISIBLE
            fl_banner.addView(NovelBannerView(context, 1).apply {
                setBannerRatio("w,1:4")
                bindItems(data)
            })
        }
    }

    // 退出管理，有动画过程
    override fun updateManageState() {
        // Clears the selection in the active adapter, slides topView in over 300 ms, and restores
        // the inbox and floating button at 400 ms, 100 ms after the animation ends.
        if (UserSettings.getInstance().isJalraFenSortShow()) {
            gridAdapter.clearSelection()
        } else {
            listAdapter.clearSelection()
        }
        AppUtils.slideUpAndFadeIn(topView, 300)
        delete.postDelayed({
            inboxView1.visibility = View.VISIBLE
            floatingActionButton.visibility = View.VISIBLE
        }, 400)
    }

    // 删除选中的书籍
    override fun updateDeleteBook() {
        // For each selected book, deletes its stored data for the current user and removes it from
        // the adapter's books. It then empties the selection and notifies once, so the list
        // redraws a single time after all removals.
        if (UserSettings.getInstance().isJalraFenSortShow()) {
            if (!CollectionUtils.isEmpty(gridAdapter.selectedBooks)) {
                gridAdapter.selectedBooks.forEach {
                    CoreModule.getInstance().getBookRepository().deleteBookData(
                        UserStatusHelper.instance.getUserId(),
                        it.book_id
                    )
                    // remove(it) drops the first element equal to the selected BookInfo.
                    gridAdapter.books.remove(it)
                }
                gridAdapter.selectedBooks.clear()
                gridAdapter.notifyDataSetChanged()
            }
            gridAdapter.clearSelection()
        } else {
            if (!CollectionUtils.isEmpty(listAdapter.selectedBooks)) {
                listAdapter.selectedBooks.forEach {
                    CoreModule.getInstance().getBookRepository().deleteBookData(
                        UserStatusHelper.instance.getUserId(),
                        it.book_id
                    )
                    listAdapter.books.remove(it)
                }
                listAdapter.selectedBooks.clear()
                listAdapter.notifyDataSetChanged()
            }
            listAdapter.clearSelection()
        }
        AppUtils.slideUpAndFadeIn(topView, 300)
        delete.postDelayed({
            inboxView1.visibility = View.VISIBLE
            floatingActionButton.visibility = View.VISIBLE
        }, 400)
    }

    // 服务端移除选中书籍成功：本地同步删除并退出管理
    override fun showRemoveSuccess() {
        // Success from the server removal reuses the local deletion path, which also exits manage
        // mode.
        updateDeleteBook()
    }

    // On failure only a network-error toast is shown, and only while attached; the selection and
    // list stay as they were.
    override fun showRemoveError() {
        context?.let {
            app.util3.toast.ToastUtils.show(it.getString(R.string.toast_network_error))
        }
    }
}

/*
 * Pages the user's bookshelf from the server and passes each page to the view with a trailing
 * add-book placeholder. reset starts a new sequence and loadPage fetches the next page. The first
 * page is merged with database rows by ShelfMergeCallback, later pages skip ids in addedIds, and
 * an error or empty first page falls back to database rows through LocalSyncCallback. loading
 * stays set until showBookList runs or a later page fails or comes back empty.
 */
package app.jalrafen.presenter

import android.util.Log
import app.book.rack.dialog.JalraFenView
import app.util3.common.callback.ResultCallback
import app.util3.mvp.BasePresenter
import app.novel.analytics.AgentHelper
import app.core.http.HttpClient
import g.e.a.d.prompt.UserStatusHelper
import app.novel.shelf.api.PageListCallback
import app.core.CoreModule
import app.novel.store.BookRepository
import app.report.event.AlertingAppErrorEvent
import app.report.event.ModuleTimeEvent
import app.settings.ApiConfig
import app.settings.UserSettings
import app.util2.AppUtils
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.android.gms.common.util.CollectionUtils
import java.util.Collections

class JalraFenPresenter<T : JalraFenView> : BasePresenter<T>() {
    /**
     * Page last requested, counted from 1, with 0 before any request. It is raised before each
     * request and lowered when that request fails or comes back empty, so the next call repeats
     * that page.
     */
    var pageIndex = 0
    /**
     * Blocks overlapping loadPage calls; cleared by showBookList, by reset, on any error and on an
     * empty later page.
     */
    var loading = false
    var shelfBooks = mutableListOf<BookInfo>()
    /**
     * Every book from each non-empty server page since the last reset.
     */
    var localBooks = mutableListOf<BookInfo>()
    /**
     * Ids of database-only books merged into page 1, skipped when later pages arrive.
     */
    var addedIds = mutableListOf<Long>()
    var hasMore = true
    /**
     * Bumped by reset. Each request keeps the value it started with and its callbacks return early
     * on a mismatch, so a response from before a reset cannot touch the cleared state.
     */
    private var loadGeneration = 0

    fun removeFromShelf(list: List<BookInfo>) {
        val bookIds = mutableListOf<Long>()
        for (b in list) {
            bookIds.add(b.book_id)
        }
        AppUtils.getInstance().getBookRepository().updateBookShelf(3, bookIds, object : ResultCallback<Void?> {
            override fun onError(code: Int, msg: String?) {
                val mView = view
                if (mView != null) {
                    mView.get()?.showRemoveError()
                }
            }

            override fun onSuccess(data: Void?) {
                val mView = view
                if (mView != null) {
                    mView.get()?.showRemoveSuccess()
                }
            }
        })
    }

    fun findBookById(books: List<BookInfo>?, bookId: Long): BookInfo? {
        if (books == null || books.isEmpty()) {
            return null
        }
        for (b in books) {
            if (b.book_id == bookId) {
                return b
            }
        }
        return null
    }

    fun reset() {
        hasMore = true
        pageIndex = 0
        // loading is cleared even while an older request is pending, so the loadPage below runs;
        // the older reply is then dropped by the generation check.
        loadGeneration++
        loading = false
        JalraFenPresenter.lastLoadTime = System.currentTimeMillis()
        shelfBooks.clear()
        localBooks.clear()
        loadPage()
    }

    fun loadPage() {
        if (loading) {
            return
        }
        loading = true
        pageIndex++
        val generation = loadGeneration
        val context = CoreModule.getInstance()
        val callback = object : ResultCallback<Any?> {
            override fun onError(code: Int, msg: String?) {
                if (generation != loadGeneration) {
                    return
                }
                if (pageIndex == 1) {
                    val alertingAppErrorEvent = AlertingAppErrorEvent()
                    alertingAppErrorEvent.errorType = "bookshelfError"
                    alertingAppErrorEvent.code = code
                    AgentHelper.getInstance().logErrorEvent(alertingAppErrorEvent)
                }

                loading = false
                lastLoadTime = 0
                //获取本地数据
                if (pageIndex <= 1) {
                    // A failed first page shows database rows without reconciling. A failed later
                    // page steps back, e.g. from 3 to 2, so the next call retries page 3.
                    pageIndex = 0
                    loadLocalBooks(true, false)
                } else {
                    pageIndex--
                }
            }

            override fun onSuccess(data: Any?) {
                if (generation != loadGeneration) {
                    return
                }
                val books: ArrayList<BookInfo>? = data as ArrayList<BookInfo>?
                if (lastLoadTime > 0) {
                    val event = ModuleTimeEvent()
                    event.duration = System.currentTimeMillis() - lastLoadTime
                    event.module = "library_loading_time"
                    AgentHelper.getInstance().logModuleTime(event)
                    lastLoadTime=0
                }
                Log.d("JalraFenPresenter", "JalraFenPresenter 列表刷新 1")
                if (books != null && books.isNotEmpty()) {
                    sortByShelfTime(books)
                    localBooks.addAll(books)
                    if (pageIndex == 1) {//第一页没有才加载本地列表
                        // The first page is shown only after ShelfMergeCallback merges database
                        // rows into this empty list.
                        var serverList = ArrayList<BookInfo>()
                        BookRepository.getInstance().getBookInfosByUser(UserStatusHelper.instance.userId, ShelfMergeCallback(serverList, books, this@JalraFenPresenter))
                    } else {
                        // Later pages drop books already merged from the database and are shown
                        // without refresh.
                        var serverList = mutableListOf<BookInfo>()
                        for (b in books) {
                            if (!addedIds.contains(b.book_id)) {
                                serverList.add(b)
                            }
                        }
                        showBookList(serverList, pageIndex <= 1)
                    }

                } else {
                    //没有数据标志
                    hasMore = false
                    // An empty first page shows and reconciles database rows. An empty later page
                    // only reconciles, so loading is released here because showBookList will not
                    // run.
                    if (pageIndex <= 1) {
                        //第一页为空,获取本地列表
                        loadLocalBooks(true, true)
                    } else {
                        loading = false
                        //获取本地更新数据
                        loadLocalBooks(false, true)
                    }
                    pageIndex--
                }
            }
        }
        val domain = ApiConfig.primaryApiUrl
        val params = HashMap<String, Any>()
        params["p"] = pageIndex
        params["l"] = 20
        HttpClient.getInstance()
            .post("/bookShelf/pageList", params,  PageListCallback(context, callback))
    }

    /**
     * refresh makes LocalSyncCallback show the rows, and checkLocal makes it reconcile them
     * against the server books in localBooks.
     */
    fun loadLocalBooks(refresh: Boolean, checkLocal: Boolean) {
        //获取本地数据
        BookRepository.getInstance().getBookInfosByUser(UserStatusHelper.instance.userId, LocalSyncCallback(refresh, this, checkLocal))
    }

    fun showBookList(books: MutableList<BookInfo>?, refresh: Boolean) {
        // Placeholder entry (id -999) for the add-book item at the end of the list
        val addBookInfo = BookInfo()
        addBookInfo.book_id = -999L
        addBookInfo.book_name = ""
        // The placeholder is appended to the passed list in place; a null or empty list shows the
        // placeholder alone.
        if (!CollectionUtils.isEmpty(books)) {
            books!!.add(addBookInfo)
            view?.get()?.showBooks(books, refresh);
        } else {
            val serverList = mutableListOf<BookInfo>();
            serverList.add(addBookInfo);
            view?.get()?.showBooks(serverList, refresh);
        }
        // Every first-page path, success or failure, ends here, so this is where loading is
        // released.
        loading = false
    }

    /**
     * sortTemp is the later of shelf time and read time, e.g. added 100 and read 250 -> 250. The
     * comparator is chosen by isJalraFenSort.
     */
    fun sortByShelfTime(books: MutableList<BookInfo>) {
        for (i in books.size - 1 downTo 0) {
            val book = books[i]
            val shelfTime = book.add_shelf_time
            val readTime = book.last_read_time
            if (shelfTime > readTime) {
                book.sortTemp = shelfTime
            } else {
                book.sortTemp = readTime
            }
        }
        if (UserSettings.getInstance().isJalraFenSort) {
            Collections.sort(books, SortTempComparator())
        } else {
            Collections.sort(books, UpdateTimeComparator())
        }
    }

    companion object {

        /**
         * Shared by all presenter instances; 0 means no first-page timing is pending.
         */
        private var lastLoadTime: Long = 0
    }

}

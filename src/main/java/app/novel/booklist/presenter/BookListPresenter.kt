/*
 * Loads pages of BookInfo for a book list screen from a recommendation card, a category or a tag.
 * Each result goes to the attached BookListView through showBooks or showError. All three loaders
 * share one pageNumber, incremented before each paged request, so the first call sends page 1 and
 * mixed loaders advance the same counter. hasMore starts false and is set only when a card page
 * returns books without forceRecommend. Once it is true, a forceRecommend call asks the may-like
 * endpoint instead of loading another card page. Each delivered result is also reported through
 * BookRecommendEvent with the label list.
 */
package app.novel.booklist.presenter

import app.util3.AppUtils
import app.util3.common.callback.ResultCallback
import app.util3.mvp.BasePresenter
import app.core.CoreModule
import app.novel.main.data.book.card.api.BookCardApi
import app.novel.main.data.book.card.api.BookCardCallback
import app.book.remote.BookRecommendCallback
import app.search.remote.SearchListCallback
import app.settings.ApiConfig
import app.report.event.BookRecommendEvent
import app.core.http.HttpClient
import app.novel.net.callback.ListCallback
import app.novel.booklist.view.BookListView
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.android.gms.common.util.CollectionUtils

class BookListPresenter<T : BookListView> : BasePresenter<T>() {

    /**
    *     get book recommend list
    */
    fun loadBookCards(cardId: Int, forceRecommend: Boolean) {
        // Both conditions must hold. A forceRecommend call made before any non-empty card page
        // still loads a card page, and that page ends the list because noDataEnd is true.
        if (hasMore && forceRecommend) {
            val cardAPi = CoreModule.getInstance().listRequest
            // The may-like request sends an empty body and leaves pageNumber unchanged. Its
            // onError leaves the view as it is.
            HttpClient.getInstance().post(
                    "/book/mayLike",
                    HashMap<String, Any>(),
                    ListCallback(cardAPi, object : ResultCallback<Any?> {
                        override fun onSuccess(o: Any?) {
                            val books = o as List<BookInfo>?
                            if (CollectionUtils.isEmpty(books)) {
                                if (view != null) {
                                    val newData = ArrayList(books.orEmpty())
                                    view?.get()?.showBooks(newData, true, false)
                                }
                            } else {
                                if (view != null) {
                                    val newData = ArrayList(books!!)
                                    view?.get()?.showBooks(newData, false, false)
                                }
                            }
                            BookRecommendEvent.reportRecommend(books, "list")
                        }

                        override fun onError(code: Int, errorMessage: String?) {

                        }
                    })
            )
        } else {
            // This increments before the request, so the first card call asks for page 1. p below
            // keeps this value for the request.
            pageNumber ++
            val api = CoreModule.getInstance().getOrCreateModule(BookCardApi::class.java)
            val p = pageNumber
            val bookCardListCallback: ResultCallback<Any?> = object : ResultCallback<Any?> {
                override fun onSuccess(`object`: Any?) {
                    val bookInfos: ArrayList<BookInfo>? = `object` as ArrayList<BookInfo>?
                    val noDataEnd = CollectionUtils.isEmpty(bookInfos) || forceRecommend

                    if (!noDataEnd) {
                        hasMore = true
                    }
                    view?.get()?.showBooks(bookInfos, noDataEnd, false)
                    BookRecommendEvent.reportRecommend(bookInfos, "list")
                }

                override fun onError(code: Int, message: String?) {
                    view?.get()?.showError(code)
                }
            }
            // At or above this version code the card request is a POST. Below it, the same fields
            // are sent with ApiConfig's common parameters through HttpClient's operator get.
            if (AppUtils.getVersionCode(CoreModule.appContext) >= 10010102L) {
                HttpClient.getInstance().post(
                    "/book/card",
                    HashMap<String, Any>().apply {
                        this["card_id"] = cardId
                        this["p"] = p
                        this["l"] = 10
                    },
                    BookCardCallback(api, bookCardListCallback)
                )
            } else {
                val reqMap = ApiConfig.buildCommonParams() as HashMap<String, Any>
                reqMap["card_id"] = cardId
                reqMap["p"] = p
                reqMap["l"] = 10
                HttpClient.getInstance()["/book/card", reqMap, BookCardCallback(api, bookCardListCallback)]
            }
        }

    }

    /**
     * get books with category
     */
    fun loadCategoryBooks(categoryId: Int) {
        // Advances the shared page counter, and an empty page reports isAll true.
        pageNumber++
        val bookRepository = CoreModule.getInstance().bookRepository
        HttpClient.getInstance().post(
                "/search/bookList",
                HashMap<String, Any>().apply {
                    // The category id is sent as a string.
                    this["category_id"] = "" + categoryId
                    this["pay_status"] = 2
                    this["p"] = pageNumber
                    this["l"] = 10
                },
                BookRecommendCallback(bookRepository, object : ResultCallback<Any?> {
                    override fun onSuccess(o: Any?) {
                        val books = o as List<BookInfo>?
                        if (view != null) {
                            view?.get()?.showBooks(books as ArrayList<BookInfo>?, CollectionUtils.isEmpty(books), false)
                            BookRecommendEvent.reportRecommend(books, "list")
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        view?.get()?.showError(code)
                    }
                })
        )
    }

    /**
     * State shared by all three loaders. It is never reset within the shown code.
     */
    var hasMore: Boolean = false
    var pageNumber = 0
    /**
     * get books with special tags
     */
    fun loadTagBooks(tagId: Long) {
        pageNumber++
        val searchApi = CoreModule.getInstance().searchApi
        HttpClient.getInstance().post(
                "/search/bookList",
                HashMap<String, Any>().apply {
                    // The single tag id is sent wrapped in a one-element list.
                    val tagIds = ArrayList<Long>()
                    tagIds.add(tagId)
                    this["tag_id"] = tagIds
                    this["pay_status"] = 2
                    this["p"] = pageNumber
                    this["l"] = 10
                },
                SearchListCallback(searchApi, object : ResultCallback<Any?> {
                    override fun onSuccess(o: Any?) {
                        val books = o as ArrayList<BookInfo>?
                        if (view != null) {
                            view?.get()?.showBooks(books, CollectionUtils.isEmpty(books), false)
                            BookRecommendEvent.reportRecommend(books, "list")
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        view?.get()?.showError(code)
                    }
                })
        )
    }
}

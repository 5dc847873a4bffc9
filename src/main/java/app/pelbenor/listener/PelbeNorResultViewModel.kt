/*
 * Each search builds its query from the param and asks for page 1 on init, or nextPage otherwise.
 * It posts a SearchResult that tells the screen, through isInit, whether to replace its list or
 * append to it. nextPage and loadMoreEnabled change only on success. errorCode 0 marks a
 * successful answer.
 */
package app.pelbenor.listener

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.http.HttpClient
import app.util3.net.callback.AppCallback
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam
import com.cylerix.android.novelcore.book.entity.BookInfo

/**
 * The DIY search's results: books matching the param's categories, tags, length, status and price
 * (/search/bookList), a page of PAGE_SIZE at a time. Each answer goes to searchResult.
 */
class PelbeNorResultViewModel : ViewModel() {

    /** One answer: the page's books, whether it starts the list (isInit), whether more pages exist. */
    class SearchResult(
        @JvmField val books: List<BookInfo>,
        @JvmField val isInit: Boolean,
        @JvmField val noMore: Boolean,
        @JvmField val errorCode: Int
    )

    companion object {
        /**
         * A reply shorter than this ends load-more.
         */
        const val PAGE_SIZE = 10
    }

    val searchResult = MutableLiveData<SearchResult>()

    /** Load-more stays on while the last page was full. */
    var loadMoreEnabled = true

    /** Page that the next non-init search asks for. */
    var nextPage = 1

    fun search(param: PelbeNorParam, isInit: Boolean) {
        // An init search always asks for page 1, whatever nextPage holds.
        val page = if (isInit) 1 else nextPage
        val params = HashMap<String, Any>()
        // A null category or tag list is left out of the request rather than sent.
        param.category_id?.let { params["category_id"] = it }
        param.tag_id?.let { params["tag_id"] = it }
        params["word_count"] = param.word_count
        params["serial_status"] = param.serial_status
        params["pay_status"] = param.pay_status
        params["p"] = page
        params["l"] = PAGE_SIZE
        HttpClient.getInstance().post("/search/bookList", params, object : AppCallback<List<BookInfo>>() {
            override fun onSuccess(data: List<BookInfo>?, code: Int, msg: String?) {
                val books = data ?: emptyList()
                // Follows the page just asked for, so an init search's reply sets nextPage to 2.
                nextPage = page + 1
                // A full page of 10 keeps load-more on, while 0 to 9 books turn it off. noMore is
                // the opposite of this flag.
                loadMoreEnabled = books.size >= PAGE_SIZE
                searchResult.value = SearchResult(books, isInit, !loadMoreEnabled, 0)
            }

            override fun onError(code: Int, msg: String?) {
                // Errors report noMore as true along with the server's code. loadMoreEnabled and
                // nextPage are left as they were, so a later load-more asks for the same page
                // again.
                searchResult.value = SearchResult(emptyList(), isInit, true, code)
            }
        })
    }
}

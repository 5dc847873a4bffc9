/*
 * Pages through the hot tags one request at a time, with loading as the guard. Each success merges
 * the page into a new list before posting it, so observers always receive a fresh object.
 * nextPage, noMore and loading are shared by every caller in the process.
 */
package app.pelbenor.listener

import androidx.lifecycle.MutableLiveData
import app.core.http.HttpClient
import app.main.AppSession
import app.util2.AppUtils
import app.util3.net.callback.AppCallback
import com.cylerix.android.novelcore.book.entity.BookTagInfo

/**
 * The hot tags page's tags (/bookTag/bestSell), loaded a page at a time and kept for the app's
 * life: hotTags is the list so far (no tag twice), tagMap finds a tag by its id.
 */
object HotTagsViewModel {

    const val PAGE_SIZE = 30

    val hotTags = MutableLiveData<ArrayList<BookTagInfo>>(ArrayList())

    val tagMap = HashMap<Long, BookTagInfo>()

    /** Next page to ask for, from 1. */
    var nextPage = 1

    /** The last page came back short: there is nothing more to load. */
    var noMore = false

    var loading = false

    /** Loads the next page, or page 1 again when refresh. */
    @JvmStatic
    fun loadHotTags(refresh: Boolean) {
        // A call made while a request is in flight is dropped, even a refresh. After the last
        // page, only a refresh loads again.
        if (loading || (noMore && !refresh)) {
            return
        }
        // The page is captured for each request, so the reply sets nextPage from the page it asked
        // for.
        val page = if (refresh) 1 else nextPage
        loading = true
        val params = HashMap<String, Any>()
        params["package_name"] = AppSession.instance.application?.packageName ?: ""
        params["lang"] = AppUtils.getAppLanguage()
        params["p"] = page
        params["l"] = PAGE_SIZE
        HttpClient.getInstance().get("/bookTag/bestSell", params, object : AppCallback<List<BookTagInfo>>() {
            override fun onSuccess(data: List<BookTagInfo>?, code: Int, msg: String?) {
                loading = false
                // A refresh starts an empty list. Otherwise the current value is copied, so the
                // LiveData value is replaced, never changed in place.
                val list = if (refresh) ArrayList() else ArrayList(hotTags.value ?: ArrayList())
                if (refresh) {
                    tagMap.clear()
                }
                data?.forEach {
                    // Repeats are skipped by id. If page 2 repeats a tag from page 1, the tag
                    // stays once, in its first position.
                    if (!tagMap.containsKey(it.tag_id)) {
                        tagMap[it.tag_id] = it
                        list.add(it)
                    }
                }
                // Counted on the raw reply, before repeats are removed. 30 items with 5 repeats
                // still means more pages; 29 items, or null, means no more.
                noMore = (data?.size ?: 0) < PAGE_SIZE
                nextPage = page + 1
                // setValue needs the main thread, so this callback must be delivered on it.
                hotTags.value = list
            }

            override fun onError(code: Int, msg: String?) {
                // On error only loading resets. nextPage and noMore stay as they were, so the next
                // call asks for the same page again.
                loading = false
            }
        })
    }
}

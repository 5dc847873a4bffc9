/*
 * Loads recommended books and a book's chapter list for the reader's purchase flow and exposes the
 * results through LiveData. loadChapters serves its per-book cache first. Otherwise it fetches the
 * chapters and, for a signed-in user, either loads the first chapter from its cached file or
 * requests an unlock, which continues through PurchaseCallback and ChapterDownloadCallback to
 * tasks on the single-thread executor. decryptChapter reads a stored chapter file together with
 * its saved key and publishes the result.
 */
package app.reader.purchase

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.FileUtils
import app.util3.common.callback.ResultCallback
import app.novel.store.BookRepository
import g.e.a.d.prompt.UserStatusHelper
import app.read.tts.ChapterFileCache
import app.settings.UserSettings
import app.util2.AppUtils
import com.cylerix.android.novel.box.NE
import com.cylerix.android.novelcore.book.entity.BookChapterInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.PurchaseInfo
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class ChapterViewModel : ViewModel() {
    /**
     * Keyed by book_id and never evicted. It is filled only by a successful fetch that returns a
     * non-null list.
     */
    val chapterCache = HashMap<Long, List<BookChapterInfo>>()
    /**
     * There is a single worker thread, so queued chapter tasks run one at a time in submission
     * order.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val bookListLive = MutableLiveData<List<BookInfo>>()
    val chapterListLive = MutableLiveData<ChapterList>()
    val decryptedChapterLive = MutableLiveData<DecryptedChapter>()
    val errorLive = MutableLiveData<String>()
    val errorCodeLive = MutableLiveData<Int>()
    fun loadCategories(mBookInfo: BookInfo) {
        var categories: ArrayList<Long>? = null
        // A category_id of zero or below sends a null category filter to the recommendation
        // request.
        if (mBookInfo.category_id > 0) {
            categories = arrayListOf(mBookInfo.category_id.toLong())
        }
        val callback: ResultCallback<List<BookInfo>> = object : ResultCallback<List<BookInfo>> {
            override fun onSuccess(entity: List<BookInfo>?) {
                val bookList = entity as List<BookInfo>?
                if (null != bookList) {
                    bookListLive.postValue(bookList)
                }
            }

            override fun onError(code: Int, msg: String?) {
                errorCodeLive.postValue(code)
            }
        }
        AppUtils.getInstance().getBookRepository().getRecommendedBooks(
            callback,
            13,
            10,
            mBookInfo.book_id,
            categories,
            null
        )
    }

    fun loadChapters(mBookInfo: BookInfo) {
        val cacheList = chapterCache[mBookInfo.book_id]
        // An empty cached list counts as a miss and triggers a fresh fetch.
        if (cacheList != null && cacheList.size > 0) {
            val result = ChapterList(cacheList, mBookInfo.book_id)
            // setValue is used here, so this path must run on the main thread; the fetch path
            // posts instead.
            chapterListLive.value = result
            // The cached path skips the first-chapter file check and the purchase request and
            // hands the whole list to ChapterLoadTask.
            executor.execute(ChapterLoadTask(this, mBookInfo, cacheList))
            return
        }
        val callback: ResultCallback<List<BookChapterInfo>> = object : ResultCallback<List<BookChapterInfo>> {
            override fun onSuccess(bookChapterInfos: List<BookChapterInfo>?) {
                val list = bookChapterInfos as List<BookChapterInfo>?
                if (list != null) {
                    val result =
                        ChapterList(list, mBookInfo.book_id)
                    chapterListLive.postValue(result)
                    chapterCache[mBookInfo.book_id] = list
                }
                val bookId = mBookInfo.book_id
                // Only the first chapter is handled, and only for a signed-in user; guests get the
                // list but no chapter is loaded.
                if (list != null && list.size > 0) {
                    val userStatusHelper = UserStatusHelper
                    if (userStatusHelper.isLoggedIn) {
                        val chapterInfo =
                            list[0] //first
                        // A cached file for this user, book and chapter lets ChapterLoadByIdTask
                        // load the chapter without any purchase request.
                        if (ChapterFileCache.getInstance().hasChapterFile(
                                userStatusHelper.userId.toString(), bookId.toString(), chapterInfo.getChapter_id()
                            )
                        ) {
                            executor.execute(
                                ChapterLoadByIdTask(
                                    this@ChapterViewModel,
                                    bookId,
                                    list
                                )
                            )
                        } else {
                            //purchase
                            val free = chapterInfo.getReal_charge() == 0f
                            // The unlock is requested only when the chapter is free or already
                            // paid. A priced, unpaid chapter posts "nocontent" instead; for
                            // example, real_charge 0.5 with paid 0 posts the error.
                            if (free || chapterInfo.getPaid() == 1) {
                                val chapterIds = ArrayList<String>()
                                chapterIds.add(chapterInfo.chapter_id)
                                val us = UserSettings.getInstance().unlockType
                                val chapterCallback: ResultCallback<PurchaseInfo> =
                                    PurchaseCallback(chapterInfo, this@ChapterViewModel)
                                AppUtils.getInstance().getBookRepository().purchaseChapters(
                                    false,
                                    bookId,
                                    chapterIds,
                                    us,
                                    -1L,
                                    chapterCallback
                                )
                            } else {
                                errorLive.postValue("nocontent")
                            }
                        }
                    }
                }
            }

            // Fetch failures publish nothing.
            override fun onError(code: Int, msg: String?) {
            }
        }
        AppUtils.getInstance().getBookRepository().getChapters(mBookInfo.book_id, callback)
    }

    /**
     * Synchronized on the view model. The method ends with setValue, so it has to run on the main
     * thread.
     */
    @Synchronized
    fun decryptChapter(bookId: Long, chapterId: String) {
        val bookRepository = BookRepository.getInstance()
        val payChapterInfoBean = bookRepository.getPayChapterInfo(
            UserStatusHelper.userId, bookId, chapterId
        )
        val chapterFile = ChapterFileCache.getInstance().getChapterFile(
            UserStatusHelper.userId.toString(), bookId.toString(), chapterId
        )
        var buffer = ""
        try {
            // A missing or unreadable file leaves the buffer empty.
            buffer = FileUtils.getFileContent(chapterFile)
        } catch (ignored: Exception) {
        }
        var result = ""
        if (payChapterInfoBean != null) {
            // Any missing piece publishes an empty string for this book: no pay info, empty file
            // content, an empty key, or an exception from NE.D.
            if (!TextUtils.isEmpty(buffer) && !TextUtils.isEmpty(payChapterInfoBean.getEncryptKey())) {
                try {
                    result = NE.D(buffer, payChapterInfoBean.getEncryptKey())
                } catch (ignored: Exception) {
                }
            }
        }
        decryptedChapterLive.value = DecryptedChapter(result, bookId)
    }

    /**
     * Both holders carry bookId so observers can match a result to its book.
     */
    internal class ChapterList(val chapters: List<BookChapterInfo>, val bookId: Long)
    internal class DecryptedChapter(val content: String, val bookId: Long)
}

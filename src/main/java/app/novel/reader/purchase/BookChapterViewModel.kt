/*
 * Loads a book's chapter list, decides how its first chapter's text is obtained, and publishes the
 * results through LiveData. loadChapters serves a cached list or fetches one. requestPurchaseInfo
 * then does one of three things: it queues a background task for a chapter already on disk,
 * requests purchase info for a free or paid chapter, or posts "nocontent". Background work runs on
 * one single-thread executor in submission order and stops when onCleared shuts it down.
 */
package app.novel.reader.purchase

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.book.remote.BookRecommendCallback
import app.novel.store.BookRepository
import app.core.http.HttpClient
import g.e.a.d.prompt.UserStatusHelper
import app.read.tts.ChapterFileCache
import app.settings.UserSettings
import app.util2.AppUtils
import app.base.FileUtils
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novel.box.NE
import com.cylerix.android.novelcore.book.entity.BookChapterInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import java.util.concurrent.Executors

class BookChapterViewModel : ViewModel() {
    val books = MutableLiveData<List<BookInfo>>()
    val chapters = MutableLiveData<ChapterListData>()
    val chapterContent = MutableLiveData<ChapterContentData>()
    val contentStatus = MutableLiveData<String>()
    val errorCode = MutableLiveData<Int>()
    /**
     * ChapterUnlockCallback and requestPurchaseInfo check isShutdown before submitting work here.
     */
    val executor = Executors.newSingleThreadExecutor()

    private val chapterCache = HashMap<Long, List<BookChapterInfo>>()

    @Synchronized
    fun loadChapterContent(bookId: Long, chapterId: String) {
        val payChapterInfoBean = BookRepository.getInstance().getPayChapterInfo(
            UserStatusHelper.getInstance().getUserId(), bookId, chapterId
        )
        val file = ChapterFileCache.getInstance().getChapterFile(
            UserStatusHelper.getInstance().getUserId().toString(),
            bookId.toString(), chapterId
        )
        // An unreadable or missing file yields empty text instead of an exception.
        val keyText = try {
            FileUtils.getFileContent(file)
        } catch (e: Exception) {
            ""
        }
        // Content is empty when there is no pay record, when the file text or the stored key is
        // empty, or when NE.D throws; otherwise it is NE.D's result. For example, a record with an
        // empty encryptKey publishes "" for that bookId.
        var data = if (payChapterInfoBean == null) {
            ""
        } else if (TextUtils.isEmpty(keyText) || TextUtils.isEmpty(payChapterInfoBean.encryptKey)) {
            ""
        } else {
            try {
                NE.D(keyText, payChapterInfoBean.getEncryptKey())
            } catch (e: Exception) {
                ""
            }
        }
        chapterContent.value = ChapterContentData(data, bookId)
    }

    fun loadChapters(bookInfo: BookInfo) {
        // A cache hit publishes at once and skips the purchase check, queueing ChapterLoadTask
        // with the cached list instead.
        if (chapterCache[bookInfo.book_id]?.isNotEmpty() == true) {
            val bookChapterInfos = chapterCache[bookInfo.book_id]!!
            chapters.value = ChapterListData(bookChapterInfos, bookInfo.book_id)
            executor.execute(ChapterLoadTask(this, bookInfo, bookChapterInfos))
            return
        }
        AppUtils.getInstance().getBookRepository().getChapters(
            bookInfo.book_id,
            object : ResultCallback<List<BookChapterInfo>> {
                override fun onSuccess(data: List<BookChapterInfo>?) {
                    val bookChapterInfos = data as List<BookChapterInfo>?
                    if (bookChapterInfos != null) {
                        chapters.postValue(ChapterListData(bookChapterInfos, bookInfo.book_id))
                        chapterCache.put(bookInfo.book_id, bookChapterInfos)
                    }
                    // This is called even when data is null, and requestPurchaseInfo returns at
                    // once for a null or empty list. Errors are ignored, so nothing is published.
                    requestPurchaseInfo(bookInfo.book_id, bookChapterInfos)
                }

                override fun onError(errorCode: Int, message: String?) {
                }

            })

    }

    fun loadRecommendBooks() {
        val bookRepository = AppUtils.getInstance().getBookRepository()
        val callback = object : ResultCallback<Any?> {
            override fun onSuccess(data: Any?) {
                // A null list leaves books unchanged, and errors post their code.
                val bookInfos = data as List<BookInfo>?
                if (bookInfos != null) {
                    books.postValue(bookInfos)
                }
            }

            override fun onError(errorCode: Int, message: String?) {
                this@BookChapterViewModel.errorCode.postValue(errorCode)
            }

        }
        val map = HashMap<String, Any>()
        map["type"] = 3
        HttpClient.getInstance().post("/book/listBookByRecommend", map, BookRecommendCallback(bookRepository, callback))
    }

    private fun requestPurchaseInfo(bookId: Long, bookChapterInfoList: List<BookChapterInfo>?) {
        if (bookChapterInfoList.isNullOrEmpty()) {
            return
        }
        // Only the first chapter decides the outcome.
        val chapterInfo = bookChapterInfoList[0]
        // A logged-out user gets nothing posted at all.
        if (!UserStatusHelper.getInstance().isLoggedIn()) {
            return
        }
        val cached: Boolean = ChapterFileCache.getInstance().hasChapterFile(
            UserStatusHelper.getInstance().getUserId().toString(),
            bookId.toString(), chapterInfo.getChapter_id()
        )
        if (cached) {
            // A reply that arrives after onCleared finds the executor shut down.
            if (executor.isShutdown) return
            executor.execute(ChapterIdLoadTask(this, bookId, bookChapterInfoList))
            return
        }
        // A free chapter (real_charge 0) or a paid one goes through purchaseChapters with only
        // that chapter id, and PurchaseInfoCallback takes over. For example, real_charge 0.5 with
        // paid 0 and no cached file falls through to "nocontent".
        if (chapterInfo.getReal_charge() == 0f || chapterInfo.getPaid() == 1) {
            val chapterIds = ArrayList<String>()
            chapterIds.add(chapterInfo.chapter_id)
            AppUtils.getInstance().getBookRepository().purchaseChapters(
                false, bookId, chapterIds,
                UserSettings.getInstance().unlockType, -1L,
                PurchaseInfoCallback(chapterInfo, this)
            )
            return
        }

        contentStatus.postValue("nocontent")
    }


    override fun onCleared() {
        super.onCleared()
        executor.shutdown()
    }

    class ChapterContentData(@JvmField var content: String, @JvmField var bookId: Long)

    /**
     * bookId is a plain field for Java callers, while chapterList is reached through its getter.
     */
    class ChapterListData(bookChapterInfos: List<BookChapterInfo>, bookId: Long) {
        var chapterList: List<BookChapterInfo> = bookChapterInfos
        @JvmField
        var bookId: Long = bookId
    }
}

/*
 * Handles the batch purchase result. When chapters come back, it shows a start toast and builds
 * one download config per returned chapter. It then logs LIBRARY_ADD if the app was installed
 * under a day ago, saves the book, and inserts the passed chapter list in an async transaction.
 * Finally it downloads everything through a forwarder that adds the completion toast. An empty
 * result or an error instead reports finished with 0 successes out of chapterList.size.
 */
package app.batchpay

import app.novel.analytics.AgentHelper
import app.settings.UserSettings
import app.novel.store.BookRepository
import app.novel.store.InsertChapterListTask
import app.novel.db.helper.DaoSessionHolder
import app.main.AppSession
import app.novel.misc.NovelHelper
import app.util3.common.callback.ResultCallback
import app.download.batch.BatchDownloader
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.BatchBuyResult
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean
import com.cylerix.android.novelcore.db.bean.BookInfoBean

class BatchBuyDownloadCallback(
    private val bookInfo: BookInfoBean,
    private val chapters: List<BookChapterInfoBean>?,
    private val listener: BatchDownloader.ProgressListener?,
    private val chapterList: ArrayList<BookChapterInfoBean>
) : ResultCallback<BatchBuyResult?> {

    override fun onSuccess(result: BatchBuyResult?) {
        val total = result?.chapters?.size ?: 0
        if (total > 0) {
            val configs = ArrayList<BatchDownloader.DownloadConfig>(total)
            ToastUtils.show(R.string.download_toast_start)
            // total > 0 already implies result and its chapters are non-null at this point.
            result?.chapters!!.forEach { chapter ->
                configs.add(NovelHelper.getChapterLoader(chapter, bookInfo.bookId.toString()))
            }
            val extra = HashMap<String, String>()
            // 一天内上报 LIBRARY_ADD
            if (System.currentTimeMillis() - UserSettings.getInstance().getInstallTime(null) < 86400000L) {
                AgentHelper.getInstance().logAppsFlyerEvent("LIBRARY_ADD", null)
            }
            BookRepository.getInstance().saveBookInfo(bookInfo)
            // This persists the constructor's chapters list, not the chapters returned in the
            // result.
            if (chapters != null && chapters.size > 0) {
                val repository = BookRepository.getInstance()
                DaoSessionHolder.instance.daoSession.startAsyncSession()
                    .runInTx(InsertChapterListTask(repository, chapters))
            }
            val app = AppSession.getInstance().application
            BatchDownloader.downloadAll(app, configs, DownloadProgressForwarder(listener))
        } else {
            // Listeners still get a finish event, with zero successes against the requested count.
            listener?.onFinished(0, chapterList.size)
        }
    }

    override fun onError(code: Int, message: String?) {
        listener?.onFinished(0, chapterList.size)
    }
}

/*
 * Handles the reply to a chapter unlock request. When the reply's pay_info flag is not 2, it may
 * advance all countdowns and stores the first returned chapter's pay details. For a signed-in user
 * it then downloads that chapter's file from the static base URL into ChapterFileCache, and
 * ChapterDownloadCallback continues the loading in the view model. A flag of 2 and request errors
 * lead to no action.
 */
package app.reader.purchase

import app.util3.common.callback.ResultCallback
import app.countdown.CountdownManager
import app.download.batch.BatchDownloader
import app.main.AppSession
import app.novel.misc.NovelHelper
import g.e.a.d.prompt.UserStatusHelper
import app.read.tts.ChapterFileCache
import app.util2.AppUtils
import com.cylerix.android.novel.IApplication
import com.cylerix.android.novelcore.book.entity.BookChapterInfo
import com.cylerix.android.novelcore.book.entity.PurchaseInfo
import java.io.File

internal class PurchaseCallback(private val chapterInfo: BookChapterInfo, private val viewModel: ChapterViewModel) :
    ResultCallback<PurchaseInfo> {
    override fun onSuccess(entity: PurchaseInfo?) {
        val purchaseInfo = entity as PurchaseInfo?
        val purchased =
            null != purchaseInfo && purchaseInfo.pay_info != null && purchaseInfo.pay_info.flag == 2
        if (!purchased) {
            // Countdowns tick only for a priced chapter that was unpaid, and only when the reply's
            // flag is 1.
            if (chapterInfo.getReal_charge() > 0f && chapterInfo.paid == 0) {
                if (purchaseInfo != null && purchaseInfo.pay_info != null
                    && purchaseInfo.pay_info.flag == 1
                ) {
                    CountdownManager.tickAll()
                }
            }
            // 购买完成后，保存章节数据
            val bookRepository = AppUtils.getInstance().getBookRepository()
            val userId = UserStatusHelper.userId
            // Requires a non-null reply with at least one chapter; only the first chapter is saved
            // and downloaded.
            bookRepository.savePayChapterInfo(userId, purchaseInfo!!.chapters[0])
            val chapterInfo =
                purchaseInfo.chapters[0]
            val localBookRepository = AppUtils.getInstance().getUserAccountManager()
            if (localBookRepository.getUserInfo() != null) {
                var basePath = NovelHelper.getStaticsBaseUrl()
                // A separator is appended when it is missing, so a base of "static" and a
                // chapter_url of "a.txt" join to "static/a.txt".
                if (!basePath.endsWith(File.separator)) {
                    basePath += File.separator
                }
                // 开启下载
                val downloader = BatchDownloader.getInstance()
                val mApp: IApplication = AppSession.instance.application
                downloader.download(
                    ChapterFileCache.getInstance().getChapterFile(
                        UserStatusHelper.userId.toString(),
                        chapterInfo.book_id.toString(),
                        chapterInfo.chapter_id
                    ),
                    basePath + chapterInfo.chapter_url,
                    ChapterDownloadCallback(viewModel, chapterInfo)
                )
            }
        }
    }

    override fun onError(code: Int, msg: String?) {
    }
}

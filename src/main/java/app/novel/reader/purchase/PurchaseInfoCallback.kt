/*
 * Handles the purchase-info reply for a single chapter, and does nothing when pay_info.flag is 2.
 * Otherwise it saves the pay record of the first returned chapter. For a user with account info it
 * also downloads that chapter's file into the chapter cache, after which ChapterUnlockCallback
 * queues its load on the view model.
 */
package app.novel.reader.purchase

import app.countdown.CountdownManager
import app.download.batch.BatchDownloader
import app.novel.misc.NovelHelper
import g.e.a.d.prompt.UserStatusHelper
import app.read.tts.ChapterFileCache
import app.util2.AppUtils
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novelcore.book.entity.BookChapterInfo
import com.cylerix.android.novelcore.book.entity.PayChapterInfo
import com.cylerix.android.novelcore.book.entity.PurchaseInfo
import java.io.File

class PurchaseInfoCallback(
    private val chapterInfo: BookChapterInfo,
    private val viewModel: BookChapterViewModel
) : ResultCallback<PurchaseInfo> {
    override fun onSuccess(data: PurchaseInfo?) {
        val purchase = data as PurchaseInfo?
        val purchased = purchase != null && purchase.pay_info != null && purchase.pay_info.flag == 2
        if (!purchased) {
            // Countdowns tick only for a chargeable, unpaid chapter whose reply carries flag 1.
            if (chapterInfo.getReal_charge() > 0f && chapterInfo.paid == 0 && purchase != null && purchase.pay_info != null && purchase.pay_info.flag == 1) {
                CountdownManager.tickAll()
            }
            val userId = UserStatusHelper.getInstance().getUserId()
            AppUtils.getInstance().getBookRepository()
                .savePayChapterInfo(userId, purchase!!.chapters[0])
            if (AppUtils.getInstance().getUserAccountManager().getUserInfo() == null) {
                return
            }

            // Adds a trailing separator so the relative chapter URL joins the statics host
            // correctly. For example, "https://statics.example" and "x.txt" give
            // "https://statics.example/x.txt".
            val dir = NovelHelper.getStaticsBaseUrl().let {
                if (!it.endsWith(File.separator)) {
                    it + File.separator
                } else {
                    it
                }
            }
            val chapter: PayChapterInfo = purchase.chapters[0]
            // The file goes to the same per-user, per-book, per-chapter path that
            // loadChapterContent reads.
            BatchDownloader.getInstance().download(
                ChapterFileCache.getInstance().getChapterFile(
                    userId.toString(),
                    chapter.book_id.toString(), chapter.chapter_id
                ), "${dir}${chapter.chapter_url}", ChapterUnlockCallback(viewModel, chapter)
            )
        }
    }

    /**
     * Errors are ignored, so the view model gets no status.
     */
    override fun onError(errorCode: Int, message: String?) {
    }

}

package app.novel.reader.purchase

import app.download.batch.DownloadCallback
import com.cylerix.android.novelcore.book.entity.PayChapterInfo

class ChapterUnlockCallback(
    private val viewModel: BookChapterViewModel,
    private val chapter: PayChapterInfo
) : DownloadCallback {

    override fun onSuccess() {
        // Once the file is downloaded, the chapter load is queued on the view model's
        // single-thread executor, behind any earlier tasks, unless the view model is cleared.
        if (viewModel.executor.isShutdown) return
        viewModel.executor.execute(PayChapterLoadTask(viewModel, chapter))
    }

    /**
     * Download failures are ignored: no task is queued and the view model is not told.
     */
    override fun onError(code: Int, msg: String?) {
    }

    override fun onProgress(progress: Int) {
    }

}

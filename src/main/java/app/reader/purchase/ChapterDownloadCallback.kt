/*
 * When a chapter file finishes downloading, queues a PayChapterLoadTask for that chapter on the
 * view model's single-thread executor. Progress and errors are ignored.
 */
package app.reader.purchase

import app.download.batch.DownloadCallback
import com.cylerix.android.novelcore.book.entity.PayChapterInfo

internal class ChapterDownloadCallback(
    private val viewModel: ChapterViewModel,
    private val chapterInfo: PayChapterInfo
) : DownloadCallback {
    override fun onComplete() {
        viewModel.executor.execute(PayChapterLoadTask(viewModel, chapterInfo))
    }

    override fun onProgress(progress: Int) {

    }

    override fun onError(what: Int, status: String?) {

    }
}

/*
 * Ignores per-item progress and shows the completion toast only when at least one item succeeded.
 * Unlike DownloadProgressForwarder, it has no delegate.
 */
package app.batchpay

import app.download.batch.BatchDownloader
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R

/**
 * 下载完成 Toast 提示监听器
 */
class DownloadToastListener : BatchDownloader.ProgressListener {
    override fun onProgress(index: Int) {
    }
    override fun onFinished(success: Int, total: Int) {
        if (success > 0) {
            ToastUtils.show(R.string.download_toast_complete)
        }
    }
}

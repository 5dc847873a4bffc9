/*
 * A zero success count suppresses the toast but is still forwarded, and a null delegate simply
 * drops every event.
 */
package app.batchpay

import app.download.batch.BatchDownloader
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R

/**
 * 进度转发监听器
 * 将批量下载进度转发给 delegate，完成时显示 Toast
 */
class DownloadProgressForwarder(
    private val delegate: BatchDownloader.ProgressListener?
) : BatchDownloader.ProgressListener {
    override fun onProgress(index: Int) {
        delegate?.onProgress(index)
    }

    override fun onFinished(success: Int, total: Int) {
        if (success > 0) {
            ToastUtils.show(R.string.download_toast_complete)
        }
        // The delegate is notified after the toast is shown.
        delegate?.onFinished(success, total)
    }
}

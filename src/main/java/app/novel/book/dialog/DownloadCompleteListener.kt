/*
 * Reacts to the end of a batch download. It posts DOWNLOAD_COMPLETE_EVENT on the event bus every
 * time, and it sets the catalog activity's sortAscending only when every item completed, e.g. 10
 * of 10.
 */
package app.novel.book.dialog

import app.download.batch.BatchDownloader
import app.util3.event.EventBus
import com.cylerix.android.novel.book.bookdetails.view.CatalogNewVersionActivity

class DownloadCompleteListener(private val activity: CatalogNewVersionActivity) :
    BatchDownloader.ProgressListener {
    override fun onProgress(completed: Int) {}

    override fun onFinished(completed: Int, total: Int) {
        val event = EventBus.getInstance()
        event.post("", "DOWNLOAD_COMPLETE_EVENT")
        if (completed == total) {
            activity.sortAscending = true
        }
    }
}

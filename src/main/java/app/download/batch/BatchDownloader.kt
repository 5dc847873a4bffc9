/*
 * Runs a batch of downloads reactively. Each config goes through DownloadFunction on the io
 * scheduler and yields Booleans, which arrive on the main thread. An inner subscriber counts the
 * true results and reports the running count and the final done/total pair to the optional
 * listener.
 */
package app.download.batch

import android.content.Context
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.io.File
import java.util.Objects

object BatchDownloader {

    /** The single-file downloader the batch runs on. */
    @JvmStatic
    fun getInstance(): DownloadManager = DownloadManager.getInstance()

    @JvmStatic
    fun downloadAll(context: Context, configs: List<DownloadConfig>, c: ProgressListener?) {
        // An empty list returns before subscribing, so the listener never gets onFinished.
        if (configs.isEmpty()) return

        val itemCount = configs.size
        Objects.requireNonNull(DownloadManager.getInstance())
        val items = configs.toTypedArray()
        Flowable.fromArray(*items)
            .flatMap(DownloadFunction(context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Boolean> {
                var count = 0

                override fun onSubscribe(s: Subscription?) {
                    // Unbounded demand lets every result flow in without backpressure limits.
                    s?.request(Long.MAX_VALUE)
                }

                fun finish() {
                    c?.onFinished(count, itemCount)
                }

                override fun onComplete() {
                    c?.onFinished(count, itemCount)
                }

                override fun onNext(t: Boolean?) {
                    // A false result still triggers onProgress, with the count unchanged.
                    if (t == true) count++
                    c?.onProgress(count)
                }

                // An error reports the count so far against the total, for example 2 of 5.
                override fun onError(e: Throwable) {
                    finish()
                }
            })
    }

    interface ProgressListener {
        fun onProgress(count: Int)
        fun onFinished(done: Int, total: Int)
    }

    data class DownloadConfig(var file: File?, var url: String?)
}

/*
 * A DownloadCallback whose completion, progress and error handlers all do nothing.
 */
package app.splash.cache

import app.download.batch.DownloadCallback

class EmptyDownloadCallback : DownloadCallback {
    override fun onComplete() {

    }

    override fun onProgress(progress: Int) {

    }

    override fun onError(what: Int, status: String?) {

    }

}

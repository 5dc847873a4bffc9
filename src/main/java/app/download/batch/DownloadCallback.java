/*
 * DownloadManager.download posts onStart, then any onProgress calls, then exactly one of
 * onComplete or onError, all in that order on the main thread. An override of onComplete that does
 * not call super skips onSuccess.
 */
package app.download.batch;

/**
 * Progress of one file download started by {@link DownloadManager}. Every method has an empty
 * default, so listeners override only what they need. Completion is reported through
 * {@link #onComplete()}, which by default forwards to {@link #onSuccess()}.
 */
public interface DownloadCallback {
    default void onStart() {
    }

    /** Percent 0..100, or -1 when the size is unknown. */
    default void onProgress(int progress) {
    }

    default void onSuccess() {
    }

    default void onComplete() {
        onSuccess();
    }

    /** code is the HTTP status (404 when the file is missing) or -1 for I/O failures. */
    default void onError(int code, String msg) {
    }
}

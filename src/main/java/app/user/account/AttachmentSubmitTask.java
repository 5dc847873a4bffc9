/*
 * Runs on a worker thread and blocks until every attachment upload has counted down the shared
 * latch, then submits the report with the url string collected in the repository's source field.
 * If the wait is interrupted, the callback instead gets error -1 on the main thread.
 */
package app.user.account;

import android.os.Handler;
import android.os.Looper;

import app.util3.common.callback.ResultCallback;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AttachmentSubmitTask implements Runnable {
    private final ReportRepository uploader;
    private final CountDownLatch latch;
    private final List attachments;
    private final String content;
    private final String email;
    private final long duration;
    private final ResultCallback callback;

    public AttachmentSubmitTask(ReportRepository uploader, CountDownLatch latch, List attachments,
                                String content, String email, long duration, ResultCallback callback) {
        this.uploader = uploader;
        this.latch = latch;
        this.attachments = attachments;
        this.content = content;
        this.email = email;
        this.duration = duration;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // wait until all attachment uploads have finished
            latch.await();
            // source is read only after await returns, so it holds every url the upload listeners
            // appended, in the order those uploads succeeded.
            uploader.submitReport(attachments, content, email, duration, uploader.source, callback);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Posting through a Handler on the main looper makes callback.onError run on the main
            // thread rather than on this worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(-1, "");
                }
            });
        }
    }
}

/*
 * Runs on a worker thread and blocks until every feedback attachment upload has counted down the
 * shared latch, then submits the feedback with the url string the upload listeners built in the
 * submitter's attachments field. If the wait is interrupted, the callback gets error -1 on the
 * main thread instead.
 */
package app.user.account;

import android.os.Handler;
import android.os.Looper;

import app.util3.common.callback.ResultCallback;

import java.util.concurrent.CountDownLatch;

public class DelayedFeedbackTask implements Runnable {
    private final FeedbackSubmitter feedback;
    private final CountDownLatch latch;
    private final String content;
    private final String email;
    private final ResultCallback callback;

    public DelayedFeedbackTask(FeedbackSubmitter feedback, CountDownLatch latch, String content,
                               String email, ResultCallback callback) {
        this.feedback = feedback;
        this.latch = latch;
        this.content = content;
        this.email = email;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // wait until all attachment uploads have finished
            latch.await();
            // attachments is read only after await returns, so it holds every url appended by a
            // successful upload.
            feedback.submitFeedback(content, feedback.attachments, email, callback);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Posting through a Handler on the main looper makes callback.onError run on the main
            // thread, not on this worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(-1, "");
                }
            });
        }
    }
}

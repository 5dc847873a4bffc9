/*
 * Counts down a shared latch as each feedback attachment upload ends, and on success appends the
 * returned url to the submitter's comma-joined attachments string. DelayedFeedbackTask waits on
 * the same latch and submitter, so the latch count has to match the number of uploads started.
 */
package app.user.account;

import android.text.TextUtils;

import app.upload.FileUploader;

import java.util.concurrent.CountDownLatch;

public class AttachmentUploadListener implements FileUploader.UploadListener {
    private final FeedbackSubmitter feedback;
    private final CountDownLatch latch;

    public AttachmentUploadListener(FeedbackSubmitter feedback, CountDownLatch latch) {
        this.feedback = feedback;
        this.latch = latch;
    }

    @Override
    public void onSuccess(String file, String url) {
        // uploaded attachment urls are joined with commas
        synchronized (feedback) {
            // The first url gets no leading comma: "" plus "a" gives "a", then "a" plus ",b" gives
            // "a,b".
            if (TextUtils.isEmpty(feedback.attachments)) {
                feedback.attachments += url;
            } else {
                feedback.attachments += ("," + url);
            }
            latch.countDown();
        }
    }

    @Override
    public void onStart(String file) {
    }

    @Override
    public void onFailure(String file, String msg) {
        // A failed upload still counts down so the waiting submit is not blocked; its url is just
        // left out.
        latch.countDown();
    }

    @Override
    public void onProgress(String file, long bytesTransfered, long totalBytes) {
    }
}

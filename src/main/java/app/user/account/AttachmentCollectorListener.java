/*
 * Counts down a shared latch as each attachment upload ends, and on success appends the returned
 * url to the repository's comma-joined source string. AttachmentSubmitTask waits on the same latch
 * and repository, so the latch count has to match the number of uploads started.
 */
package app.user.account;

import android.text.TextUtils;

import app.upload.FileUploader;

import java.util.concurrent.CountDownLatch;

public class AttachmentCollectorListener implements FileUploader.UploadListener {
    private final ReportRepository uploader;
    private final CountDownLatch latch;

    public AttachmentCollectorListener(ReportRepository uploader, CountDownLatch latch) {
        this.uploader = uploader;
        this.latch = latch;
    }

    @Override
    public void onSuccess(String file, String url) {
        // uploaded attachment urls are joined with commas
        synchronized (uploader) {
            // The first url gets no leading comma: "" plus "a" gives "a", then "a" plus ",b" gives
            // "a,b".
            if (TextUtils.isEmpty(uploader.source)) {
                uploader.source += url;
            } else {
                uploader.source += ("," + url);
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
        // left out of source.
        latch.countDown();
    }

    @Override
    public void onProgress(String file, long bytesTransfered, long totalBytes) {
    }
}

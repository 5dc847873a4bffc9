/*
 * Handles the result of the purchase started by buyChapter. A successful purchase reloads the
 * chapter asynchronously through the unlock-retry callback. A failure stops reading, sets status 2
 * as the success path does and shows a toast. Neither method does anything once the page view is
 * released.
 */
package app.read.chapterload;

import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novelcore.common.entity.NewPayPageLockItemInfo;

import app.util3.toast.ToastUtils;

public class ChapterPayManager$UnlockCallback implements ChapterLoadCallback {
    public final ChapterPayManager manager;
    public final int chapterIndex;
    /**
     * Set from the buy argument of buyChapter; the retry callback reads it to decide whether to
     * log the purchase.
     */
    public final boolean skipReport;
    public final NewPayPageLockItemInfo info;

    public ChapterPayManager$UnlockCallback(ChapterPayManager manager, int chapterIndex, boolean skipReport, NewPayPageLockItemInfo info) {
        this.manager = manager;
        this.chapterIndex = chapterIndex;
        this.skipReport = skipReport;
        this.info = info;
    }

    @Override
    public void onSuccess() {
        if (((PageView)manager.readView).released) {
            return;
        }
        manager.loadChapterAsync(chapterIndex, new ChapterPayManager$UnlockCallback$UnlockRetryCallback(this));
    }

    @Override
    public void onError(int code, String message) {
        if (((PageView)manager.readView).released) {
            return;
        }
        ((PageView)manager.readView).stopReading();
        manager.readView.setStatus(2);
        // An insufficient-balance error toasts the message passed in; every other code, not-found
        // included, toasts the text from the result-code enum.
        if (code == ReadResultCode.ERROR_INSUFFICIENT.code) {
            ToastUtils.show(message, 1);
        } else if (code == ReadResultCode.ERROR_NOT_FOUND.code) {
            ToastUtils.show(ReadResultCode.getEnum(code).msg, 1);
        } else {
            ToastUtils.show(ReadResultCode.getEnum(code).msg, 1);
        }
    }
}

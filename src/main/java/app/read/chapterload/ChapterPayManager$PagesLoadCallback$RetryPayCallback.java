/*
 * Handles the outcome of paying for a chapter whose load failed on the read path. A successful
 * payment starts a fresh asynchronous load of the same chapter, which is reported through the
 * nested retry-pages callback. A failed payment becomes either pages or an error for the original
 * list callback, and a toast is shown in each case. Both methods return early when the read view
 * is null or released.
 */
package app.read.chapterload;

import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novel.read.view.PageView;

import app.read.tts.PageItem;
import app.util3.toast.ToastUtils;

import java.util.List;

public class ChapterPayManager$PagesLoadCallback$RetryPayCallback implements ChapterLoadCallback {
    public final ChapterPayManager$PagesLoadCallback pagesCallback;

    public ChapterPayManager$PagesLoadCallback$RetryPayCallback(ChapterPayManager$PagesLoadCallback pagesCallback) {
        this.pagesCallback = pagesCallback;
    }

    @Override
    public void onSuccess() {
        if (pagesCallback.manager.readView == null
                || ((PageView) pagesCallback.manager.readView).released) {
            return;
        }
        pagesCallback.manager.loadChapterAsync(pagesCallback.chapterIndex,
                new ChapterPayManager$PagesLoadCallback$RetryPayCallback$RetryPagesCallback(this));
    }

    @Override
    public void onError(int code, String message) {
        if (pagesCallback.manager.readView == null
                || ((PageView) pagesCallback.manager.readView).released) {
            return;
        }
        ((PageView) pagesCallback.manager.readView).stopReading();

        // On insufficient balance, the charged pages are rebuilt with forceViewCharge true, so
        // preview pages are shown if the chapter is still unpaid and charged; an error is passed
        // on only when no pages come back.
        if (code == ReadResultCode.ERROR_INSUFFICIENT.code) {
            List<PageItem> list = pagesCallback.manager
                    .getChargedPages(pagesCallback.chapterIndex, true);
            if (list != null && list.size() > 0) {
                pagesCallback.manager.readView.setStatus(2);
                pagesCallback.callback.onSuccess(list);
            } else {
                pagesCallback.manager.readView.setStatus(3);
                pagesCallback.callback.onError(code, message);
            }
            ToastUtils.show(ReadResultCode.getEnum(code).msg, 1);
        } else if (code == ReadResultCode.ERROR_NOT_FOUND.code) {
            pagesCallback.callback.onError(code, message);
            ToastUtils.show(message, 1);
        } else {
            pagesCallback.manager.readView.setStatus(3);
            pagesCallback.callback.onError(code, message);
            ToastUtils.show(ReadResultCode.getEnum(code).msg, 1);
        }
    }
}

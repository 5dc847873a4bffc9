/*
 * Receives the result of the chapter reload that follows a successful payment on the read path. It
 * hands the pages or the error to the original list callback, which sits two levels up the
 * callback chain. Both branches do nothing when the read view is null or released; otherwise they
 * stop reading, set the status and pass the result on.
 */
package app.read.chapterload;

import app.read.tts.PageItem;

import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novel.read.view.PageView;

import app.util3.toast.ToastUtils;

import java.util.List;

public class ChapterPayManager$PagesLoadCallback$RetryPayCallback$RetryPagesCallback implements ChapterResultCallback {
    /**
     * Through its pagesCallback this reaches the manager, the list callback and the chapter index.
     */
    public final ChapterPayManager$PagesLoadCallback$RetryPayCallback retryPayCallback;

    public ChapterPayManager$PagesLoadCallback$RetryPayCallback$RetryPagesCallback(ChapterPayManager$PagesLoadCallback$RetryPayCallback retryPayCallback) {
        this.retryPayCallback = retryPayCallback;
    }

    @Override
    public void onSuccess2(List<PageItem> o) {
        if (retryPayCallback.pagesCallback.manager.readView == null
                || ((PageView) retryPayCallback.pagesCallback.manager.readView).released) {
            return;
        }
        ((PageView) retryPayCallback.pagesCallback.manager.readView).stopReading();
        retryPayCallback.pagesCallback.manager.readView.setStatus(2);

        retryPayCallback.pagesCallback.callback.onSuccess(o);
    }

    @Override
    public void onError2(int code, String message) {
        if (retryPayCallback.pagesCallback.manager.readView == null
                || ((PageView) retryPayCallback.pagesCallback.manager.readView).released) {
            return;
        }
        ((PageView) retryPayCallback.pagesCallback.manager.readView).stopReading();
        retryPayCallback.pagesCallback.manager.readView.setStatus(3);

        retryPayCallback.pagesCallback.callback.onError(code, message);
        // The toast text comes from the result-code enum rather than from the message passed in.
        ToastUtils.show(ReadResultCode.getEnum(code).msg, 1);
    }
}

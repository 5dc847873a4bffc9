/*
 * First callback of the read path started by loadPages. A loaded chapter goes straight to the list
 * callback. A load error is treated as a locked chapter and starts payForChapter, whose outcome is
 * handled by a retry-pay callback built around this object. The nested callbacks read the three
 * fields below through this instance.
 */
package app.read.chapterload;

import app.read.tts.PageItem;

import com.cylerix.android.novel.read.view.PageView;

import java.util.List;

public class ChapterPayManager$PagesLoadCallback implements ChapterResultCallback {
    public final ChapterPayManager manager;
    public final ChapterListCallback callback;
    public final int chapterIndex;

    public ChapterPayManager$PagesLoadCallback(ChapterPayManager manager, ChapterListCallback callback, int chapterIndex) {
        this.manager = manager;
        this.callback = callback;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onSuccess2(List<PageItem> o) {
        if (manager.readView == null || ((PageView) manager.readView).released) {
            return;
        }
        manager.readView.setStatus(2);
        ((PageView) manager.readView).stopReading();

        callback.onSuccess(o);
    }

    @Override
    public void onError2(int code, String message) {
        if (manager.readView == null || ((PageView) manager.readView).released) {
            return;
        }
        manager.payForChapter(chapterIndex, new ChapterPayManager$PagesLoadCallback$RetryPayCallback(this));
    }
}

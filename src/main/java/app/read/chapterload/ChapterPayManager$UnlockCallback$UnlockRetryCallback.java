/*
 * Receives the reload that follows an explicit chapter purchase started by buyChapter. On success
 * it makes the bought chapter current, refreshes the page view with the new pages from position 0
 * and may log an event whose name ends in the number of chapters bought. On error it only stops
 * reading, sets status 2 and shows the enum text as a toast.
 */
package app.read.chapterload;

import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novel.read.view.PageView;

import app.read.tts.PageItem;
import app.util3.toast.ToastUtils;
import app.novel.analytics.AgentHelper;

import java.util.List;

public class ChapterPayManager$UnlockCallback$UnlockRetryCallback implements ChapterResultCallback {
    public final ChapterPayManager$UnlockCallback unlockCallback;

    public ChapterPayManager$UnlockCallback$UnlockRetryCallback(ChapterPayManager$UnlockCallback unlockCallback) {
        this.unlockCallback = unlockCallback;
    }

    @Override
    public void onSuccess2(List<PageItem> o) {
        if (((PageView)unlockCallback.manager.readView).released) {
            return;
        }
        unlockCallback.manager.readView.setCurChapterPos(unlockCallback.chapterIndex);
        ((PageView)unlockCallback.manager.readView).stopReading();
        unlockCallback.manager.readView.setStatus(2);

        ((PageView)unlockCallback.manager.readView).refreshPages(o, 0);

        // skipReport holds the buy argument of buyChapter, so the event is logged only when that
        // argument was false.
        if (!unlockCallback.skipReport) {
            AgentHelper.getInstance().logBehaviorEvent(
                    new StringBuilder("unlock_paid_chapter_buy_").append(unlockCallback
                            .info.chapter_count).toString());
        }
    }

    @Override
    public void onError2(int code, String message) {
        if (((PageView)unlockCallback.manager.readView).released) {
            return;
        }
        ((PageView)unlockCallback.manager.readView).stopReading();
        unlockCallback.manager.readView.setStatus(2);
        ToastUtils.show(ReadResultCode.getEnum(code).msg, 1);
    }
}

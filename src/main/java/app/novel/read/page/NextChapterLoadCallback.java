/*
 * Handles the result of loading the next chapter. Failures log an event, set status 2 and show the
 * bottom loading state. On success the pages are cached by chapter id and appended. The reader's
 * current chapter and page then move onto the first loaded page.
 */
package app.novel.read.page;

import app.novel.analytics.AgentHelper;
import app.read.chapterload.ChapterListCallback;
import app.read.tts.PageItem;
import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadHorView;

import java.util.List;

public class NextChapterLoadCallback implements ChapterListCallback {
    public final ReadHorView readView;
    public final int chapterIndex;

    public NextChapterLoadCallback(ReadHorView readHorView, int sibChapterIndex) {
        this.readView = readHorView;
        this.chapterIndex = sibChapterIndex;
    }

    @Override
    public void onError(int code, String msg) {
        AgentHelper.getInstance().logBehaviorEvent("read_chapter_switch_fail");
        readView.readView.setStatus(2);
        if (code == ReadResultCode.ERROR_NOT_FOUND.code) {
            readView.pageAdapter.setBottomLoading(true, code);
        } else {
            readView.pageAdapter.setBottomLoading(true, code);
        }
    }

    @Override
    public void onSuccess(List<PageItem> pageItems) {
        if (((PageView) readView.readView).released) return;
        readView.pageAdapter.itemsByKey.put(pageItems.get(0).chapterId, pageItems);
        // false is passed while a later chapter exists in the chapter list, and true once
        // chapterIndex is the last index or beyond.
        if (chapterIndex < readView.readView.getChapterList().size() - 1) {
            readView.pageAdapter.appendItems(pageItems, false);
        } else {
            readView.pageAdapter.appendItems(pageItems, true);
        }
        // The old position is captured before any change, so the direction of the move can be
        // tested below.
        int oldChapterPos = readView.readView.getCurChapterPos();
        PageItem item = pageItems.get(0);
        // When the loaded chapter differs, the page list, chapter position and page all switch to
        // it. Only a move to a higher position calls autoUnlockNext, so a move from chapter 3 to 4
        // unlocks but a move from 4 to 3 does not.
        if (readView.readView.getCurChapterPos() != item.chapterPosition) {
            readView.readView.setCurPageList(pageItems);
            readView.readView.setCurChapterPos(item.chapterPosition);
            readView.readView.setCurPage(item);
            if (item.chapterPosition > oldChapterPos) {
                readView.chapterLoader.autoUnlockNext();
            }
        } else if (readView.readView.getCurPage() == null || readView.readView.getCurPage().position != item.position) {
            readView.readView.setCurPage(item);
        }
    }
}

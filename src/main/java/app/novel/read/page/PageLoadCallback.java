/*
 * Callback for loading one chapter's pages into the page view. On failure it sets the view's
 * status to 2 and logs a switch-failure event. On success it makes that chapter current and shows
 * its pages from the first one.
 */
package app.novel.read.page;

import com.cylerix.android.novel.read.view.PageView;

import java.util.List;

import app.novel.analytics.AgentHelper;
import app.read.chapterload.ChapterListCallback;
import app.read.tts.PageItem;

public class PageLoadCallback implements ChapterListCallback {

    public final PageView pageView;
    public final int chapterIndex;

    public PageLoadCallback(PageView pageView, int chapterIndex) {
        this.pageView = pageView;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onError(int errorCode, String msg) {
        pageView.setStatus(2);
        AgentHelper.getInstance().logBehaviorEvent("read_chapter_switch_fail");
    }

    @Override
    public void onSuccess(List<PageItem> list) {
        // A released view is left untouched, so a late result changes nothing.
        if (pageView.released) {
            return;
        }
        // The chapter index is set and the presenter reset before refreshPages shows the new list
        // at page 0.
        pageView.setCurChapterPos(chapterIndex);
        pageView.presenter.reset();
        pageView.refreshPages(list, 0);
    }
}

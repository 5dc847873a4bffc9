/*
 * Moves the text-to-speech highlight to a new paragraph on the current page and redraws the page.
 * The paragraph number is the parsed string plus the activity's ttsOffset, and it is stored on the
 * activity. The chapter id, page position and paragraph position are then copied into PageView's
 * tts fields. Only the adapter for the active page mode is notified.
 */
package app.novel.read.page;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadActivity;

import app.read.tts.PageMode;

/**
 * 更新朗读位置并刷新页面
 */
public class ChapterJumpTask implements Runnable {
    public final TtsPlaybackCallback pageHolder;
    /**
     * Despite its name, this is treated as a paragraph offset; it must parse as an int or run
     * throws NumberFormatException.
     */
    public final String chapterIndex;

    public ChapterJumpTask(TtsPlaybackCallback pageHolder, String chapterIndex) {
        this.pageHolder = pageHolder;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {
        ReadActivity activity = pageHolder.activity;
        // Example: chapterIndex "5" with ttsOffset 3 gives speakParaPos 8.
        activity.speakParaPos = Integer.parseInt(chapterIndex) + activity.ttsOffset;
        PageView pageView = activity.pageView;
        String chapterId = pageView.getCurPage().chapterId;
        int curChapterPos = pageHolder.activity.pageView.getCurPage().position;
        int speakParaPos = pageHolder.activity.speakParaPos;
        // The chapter and page come from the page currently shown, so the highlight applies to
        // that page even if playback reported another chapter.
        pageView.ttsChapterId = chapterId;
        pageView.ttsPagePos = curChapterPos;
        pageView.ttsParaPos = speakParaPos;
        // Scroll mode redraws through the vertical list adapter; every other mode uses the
        // horizontal pager adapter.
        if (pageView.pageConfig.pageMode == PageMode.SCROLL) {
            pageView.scrollView.adapter.notifyDataSetChanged();
        } else {
            pageView.horView.pageAdapter.notifyDataSetChanged();
        }
    }
}

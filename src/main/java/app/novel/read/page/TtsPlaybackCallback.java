package app.novel.read.page;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadActivity;

import app.read.tts.TtsVoices;

/**
 * Holds the reading activity so TTS callbacks can reach it.
 */
public class TtsPlaybackCallback implements TtsVoices.ReadCallback {
    public TtsPlaybackCallback(ReadActivity activity) {
        this.activity = activity;
    }

    public final ReadActivity activity;

    /** Highlights the paragraph that starts being spoken. Called on the TTS thread. */
    @Override
    public void onSpeakStart(String utteranceId) {
        activity.runOnUiThread(new ChapterJumpTask(this, utteranceId));
    }

    /**
     * After the last paragraph queued for the page, turns to the next page (whose load starts
     * the next read), or stops at the end of the book.
     */
    @Override
    public void onSpeakDone(String utteranceId) {
        if (!activity.isLastUtterance(utteranceId)) {
            return;
        }
        activity.runOnUiThread(() -> {
            PageView pageView = activity.pageView;
            if (!activity.ttsStarted) {
                return;
            }
            if (pageView.getCurPage() == null || !pageView.canTurnPage(true)) {
                new ReadActivityRunnable(this).run();
            } else {
                activity.ttsOffset = 0;
                activity.ttsActive = false;
                new NextPageRunnable(this).run();
            }
        });
    }

    @Override
    public void onSpeakError(String utteranceId) {
        activity.runOnUiThread(new ReadActivityRunnable(this));
    }

    /** Speech was stopped (pause, page change): the page is redrawn. */
    @Override
    public void onSpeakStopped(String utteranceId) {
        activity.runOnUiThread(new ReadPageRefreshTask(this));
    }
}

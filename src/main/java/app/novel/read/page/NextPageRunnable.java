/*
 * Runnable that turns the reader's page view one page forward through the TTS playback callback's
 * activity.
 */
package app.novel.read.page;

import com.cylerix.android.novel.read.entity.Direction;

public class NextPageRunnable implements Runnable {

    public final TtsPlaybackCallback reader;

    public NextPageRunnable(TtsPlaybackCallback reader) {
        super();
        this.reader = reader;
    }

    @Override
    public void run() {
        reader.activity.pageView.scrollPage(Direction.NEXT);
    }

}

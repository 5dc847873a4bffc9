/*
 * Resets TTS on the reading activity held by a TTS playback callback, which runs it after a speech
 * error or when the page cannot turn.
 */
package app.novel.read.page;

public class ReadActivityRunnable implements Runnable {
    @Override
    public void run() {
        activity.activity.resetTts();
    }

    public ReadActivityRunnable(TtsPlaybackCallback activity) {
        this.activity = activity;
    }

    public final TtsPlaybackCallback activity;
}

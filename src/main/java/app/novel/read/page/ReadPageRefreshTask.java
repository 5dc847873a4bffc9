/*
 * Runnable that redraws the reading activity's current page, used with the text-to-speech
 * callback.
 */
package app.novel.read.page;

public class ReadPageRefreshTask implements Runnable {
    public final TtsPlaybackCallback presenter;

    public ReadPageRefreshTask(TtsPlaybackCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.activity.pageView.refreshPage();
    }
}

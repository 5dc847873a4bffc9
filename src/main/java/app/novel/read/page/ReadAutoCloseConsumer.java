/*
 * An RxJava Consumer that ignores its value, resets TTS on the reading activity, and then redraws
 * the current page.
 */
package app.novel.read.page;

import com.cylerix.android.novel.read.view.ReadActivity;

import io.reactivex.functions.Consumer;

public class ReadAutoCloseConsumer implements Consumer {
    @Override
    public void accept(Object o) throws Exception {
        activity.resetTts();
        activity.pageView.refreshPage();
    }

    public ReadAutoCloseConsumer(ReadActivity activity) {
        this.activity = activity;
    }

    public final ReadActivity activity;
}

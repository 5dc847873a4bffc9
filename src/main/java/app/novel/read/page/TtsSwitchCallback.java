/*
 * Reacts to text-to-speech being switched. Turning it off shuts down and clears the shared static
 * engine, voice lists, ready flag and read callback, then shows a toast. Turning it on moves
 * scroll mode to slide and starts listening from the current page, or resets TTS when listening
 * cannot start.
 */
package app.novel.read.page;

import android.speech.tts.TextToSpeech;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ReadActivity;

import app.read.tts.PageMode;
import app.read.tts.TtsVoices;
import app.util3.toast.ToastUtils;

import java.util.List;

public class TtsSwitchCallback implements TtsVoices.TtsInitCallback {
    public void onTtsToggled(boolean visible) {
        if(!visible) {
            //将tts引擎设置为null
            //将传入的回调置null
            if(TtsVoices.engine != null) {
                {
                    // The engine is stopped and shut down before the static reference is cleared;
                    // clearing it first would leave the engine running with nothing left to reach
                    // it.
                    TtsVoices.engine.stop();

                    TtsVoices.engine.shutdown();

                    TtsVoices.engine = ( TextToSpeech ) null;
                }
            }

            if(TtsVoices.englishVoices != null) {
                TtsVoices.englishVoices.clear();
                TtsVoices.englishVoices = ( List ) null;
            }

            if(TtsVoices.localVoices != null) {
                TtsVoices.localVoices.clear();
                TtsVoices.localVoices = ( List ) null;
            }

            TtsVoices.ready = false;
            TtsVoices.readCallback = ( TtsVoices.ReadCallback ) null;
            ToastUtils.show(this.activity.getResources().getString(R.string.listen_settings_not), 1);
        } else {
            //新打开的时候需要切换为朗读模式
            if(this.activity.pageView.pageConfig.pageMode == PageMode.SCROLL) {
                // The flag records that the reader was in scroll mode before it was switched to
                // slide.
                this.activity.wasScrollMode = true;
                this.activity.pageView.setPageMode(PageMode.SLIDE);
            }

            // Resets when the engine is not ready, there is no current page, or the page is the
            // last page of the last chapter and has no lines. For example, with 10 chapters,
            // chapter 9 and page 4 of 5 with no lines reset, but any line on that page starts
            // listening.
            if((!TtsVoices.ready) ||
                this.activity.pageView.getCurPage() == null ||
                !(this.activity.pageView.getCurPage().chapterPosition < this.activity.pageView.getChapterList()
                    .size() - 1 ||
                    this.activity.pageView.getCurPage().position < this.activity.pageView
                        .getCurPageList()
                        .size() - 1 ||
                    this.activity.pageView.getCurPage().lines.size() > 0)) {
                this.activity.resetTts();
            } else {
                this.activity.ttsStarted = true;
                this.activity.listenStartTime = System.currentTimeMillis();
                this.activity.startListen();
            }
        }
    }

    public TtsSwitchCallback(ReadActivity activity) {
        this.activity = activity;
    }

    public final ReadActivity activity;
}

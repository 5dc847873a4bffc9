/*
 * Click handler for the "listen" button in the reading settings panel. It logs the click, hides
 * the panel and, when the current page is readable, sets up text-to-speech playback.
 */
package app.novel.read.page;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.read.view.ReadSettingOneView;

import app.novel.analytics.AgentHelper;
import app.read.tts.TtsInitListener;
import app.read.tts.TtsVoices;

public class TtsClickListener implements View.OnClickListener {
    public final ReadSettingOneView settingView;

    public TtsClickListener(ReadSettingOneView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View view) {
        if (settingView.listener != null) {
            AgentHelper.getInstance().logBehaviorEvent("read_menu_listen");
            settingView.hideWithAnimation();
            ReadActivity activity = ((ReadSettingCallback) settingView.listener).activity;
            // Speech starts only when pageView status is 2 and the current page type is neither 1
            // nor 2.
            if (activity.pageView.status == 2 && activity.pageView.getCurPage().type != 2 && activity.pageView.getCurPage().type != 1) {
                TtsVoices.readCallback = new TtsPlaybackCallback(activity);
                TtsSwitchCallback ttsInitListener = new TtsSwitchCallback(activity);
                // The engine is stored statically and created only once, asking for the
                // "com.google.android.tts" engine. When one already exists, only the playback
                // callback is replaced, and no new init listener is created.
                if (TtsVoices.engine == null) {
                    TtsVoices.engine = new TextToSpeech(activity, new TtsInitListener(ttsInitListener), "com.google.android.tts");
                }
            }
        }
    }
}

/*
 * Reports the outcome of the shared speech engine's start-up to a callback, setting up voices
 * first when it succeeded.
 */
package app.read.tts;

import android.speech.tts.TextToSpeech;

/**
 * Init listener of the reader's TextToSpeech engine: on success the voices and settings are set
 * up, then the callback is told whether read-aloud can start.
 */
public class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TtsVoices.TtsInitCallback callback;

    public TtsInitListener(TtsVoices.TtsInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInit(int status) {
        TextToSpeech engine = TtsVoices.engine;
        // A success status counts as failure when the shared engine was already released.
        boolean ok = status == TextToSpeech.SUCCESS && engine != null;
        if (ok) {
            TtsVoices.setUp(engine);
        }
        // The callback is optional; without one setup still runs.
        if (callback != null) {
            callback.onTtsToggled(ok);
        }
    }
}

package app.novel.read.page;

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
}

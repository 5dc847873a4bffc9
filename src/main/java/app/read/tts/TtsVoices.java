/*
 * Holds the reader's one TextToSpeech engine with the voices, ready flag and progress callback
 * that go with it. setUp runs after a successful start-up and fills the voice lists, applies the
 * saved speech rate and voice, and forwards every utterance event to whatever readCallback is set
 * at that moment. Everything is static, so all reader screens share one engine and one set of
 * voices.
 */
package app.read.tts;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Shared read-aloud state: the one TextToSpeech engine of the reader, the installed voices split
 * into local-language and English lists, whether the engine finished initialising, and the
 * callback that receives utterance progress. The reader creates the engine
 * (TtsClickListener) and releases everything in ReadActivity.resetTts.
 */
public final class TtsVoices {
    public static TextToSpeech engine;
    /** Offline voices in the device language (other than English). */
    public static List<Voice> localVoices;
    /** Offline English voices. */
    public static List<Voice> englishVoices;
    /**
     * True only after setUp has finished the voices, the settings and the progress listener.
     */
    public static boolean ready;
    /**
     * May be swapped or set to null at any time; each event reads it afresh.
     */
    public static ReadCallback readCallback;

    private TtsVoices() {
    }

    /** Utterance progress of the reader's speech; utterance ids are paragraph indexes. */
    public interface ReadCallback {
        default void onSpeakStart(String utteranceId) {
        }

        default void onSpeakDone(String utteranceId) {
        }

        default void onSpeakError(String utteranceId) {
        }

        default void onSpeakStopped(String utteranceId) {
        }
    }

    /** Told whether the engine came up (true) or failed (false). */
    public interface TtsInitCallback {
        void onTtsToggled(boolean visible);
    }

    /**
     * Called once the engine reports success: collects the voices, applies the saved rate and
     * voice and routes utterance progress to {@link #readCallback}.
     */
    public static void setUp(TextToSpeech tts) {
        List<Voice> local = new ArrayList<>();
        List<Voice> english = new ArrayList<>();
        // Language code only, so a device set to French yields "fr" whatever its country.
        String deviceLanguage = Locale.getDefault().getLanguage();
        Set<Voice> voices = null;
        try {
            voices = tts.getVoices();
        } catch (Exception ignore) {
            // Some engines throw before a voice list is available.
        }
        if (voices != null) {
            for (Voice voice : voices) {
                // Null voices, voices without a locale and voices that need the network are left
                // out.
                if (voice == null || voice.getLocale() == null || voice.isNetworkConnectionRequired()) {
                    continue;
                }
                String language = voice.getLocale().getLanguage();
                // English is checked first, so on an English device every English voice lands in
                // englishVoices and localVoices stays empty.
                if ("en".equals(language)) {
                    english.add(voice);
                } else if (language.equals(deviceLanguage)) {
                    local.add(voice);
                }
            }
        }
        // Lists are built in locals and assigned whole, so readers never see one half filled.
        localVoices = local;
        englishVoices = english;

        ReadSettings settings = ReadSettings.getInstance();
        tts.setSpeechRate(settings.getSpeechRate());
        String timbre = settings.getTimbre();
        // Local voices are searched before English ones; if no name matches the saved timbre the
        // engine keeps its current voice.
        List<Voice> all = new ArrayList<>(local);
        all.addAll(english);
        for (Voice voice : all) {
            if (voice.getName().equals(timbre)) {
                tts.setVoice(voice);
                break;
            }
        }
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                // Read once into a local, since progress events arrive on the engine's own thread
                // and the field may be cleared between check and call.
                ReadCallback callback = readCallback;
                if (callback != null) {
                    callback.onSpeakStart(utteranceId);
                }
            }

            @Override
            public void onDone(String utteranceId) {
                ReadCallback callback = readCallback;
                if (callback != null) {
                    callback.onSpeakDone(utteranceId);
                }
            }

            @Override
            public void onError(String utteranceId) {
                ReadCallback callback = readCallback;
                if (callback != null) {
                    callback.onSpeakError(utteranceId);
                }
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                // The interrupted flag is not passed on.
                ReadCallback callback = readCallback;
                if (callback != null) {
                    callback.onSpeakStopped(utteranceId);
                }
            }
        });
        // Set last, so ready means the voices and listener are already in place.
        ready = true;
    }
}

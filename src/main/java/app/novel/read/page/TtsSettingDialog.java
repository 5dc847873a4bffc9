/*
 * Bottom-sheet dialog for text-to-speech options: a voice picker, sleep-timer choices and a
 * speech-rate bar. The constructor loads the stored rate and voice name as baselines, and gives
 * listeners on the rate bar, voice list and timer list a reference to this dialog. The voice and
 * rate listeners write the user's choices into its fields. Nothing is applied while the sheet is
 * open. On dismiss the fields are compared with the baselines, changes are pushed to the shared
 * TtsVoices engine, the reader's sleep timer is restarted or cancelled, and a changed rate or
 * voice name is saved to preferences.
 */
package app.novel.read.page;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.HorizontalProgressBarWithNumber;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util3.AppUtils;
import app.util3.widget.dialog.BaseBottomSheetDialog;
import app.config.BuildFlags;
import app.read.tts.ReadSettings;
import app.read.tts.TtsVoices;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

public class TtsSettingDialog extends BaseBottomSheetDialog {

    public Activity activity;
    /**
     * Behavior of the sheet's parent container. show() uses it to open the sheet fully expanded.
     */
    public BottomSheetBehavior behavior;
    public Button overButton;
    public TextView timeText;
    public HorizontalProgressBarWithNumber progressBar;
    /**
     * Holds the voice picker (voiceAdapter). It is hidden together with timeText when no voices
     * are available.
     */
    public RecyclerView timeList;
    /**
     * Shows the sleep-timer choices of 0, 10, 30 and 60 minutes.
     */
    public RecyclerView volumeList;
    /**
     * When true, dismiss leaves the speech engine, the sleep timer and the reader refresh alone.
     * It still saves a changed rate or voice to preferences.
     */
    public boolean skipSave = false;
    //音色选择
    public TtsVoiceAdapter voiceAdapter;
    /**
     * Rate read from ReadSettings at construction. Dismiss treats speechRate as changed only when
     * it has moved at least 0.01 from this value.
     */
    public float initialSpeechRate;
    //最初赋值当前音色
    public Voice initialVoice;
    //选择音色时赋值
    public Voice selectedVoice;
    //定时时间
    public int sleepMinutes;
    //语速
    public float speechRate;
    /**
     * Must be a TtsDialogCallback, which dismiss casts it to in order to reach the reader
     * activity. While it is null, dismiss applies and saves nothing.
     */
    public TtsCloseListener listener;


    /**
     * @param activity  Activity
     * @param timeCount Time Count
     */
    public TtsSettingDialog(Activity activity, int timeCount) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_read_tts, null);

        setContentView(view);
        // setContentView has to come first, because the behavior is looked up on the content
        // view's parent, which exists only once the view is attached.
        behavior = BottomSheetBehavior.from((View) view.getParent());

        overButton = (Button) findViewById(R.id.bt_tts_over);
        timeList = (RecyclerView) findViewById(R.id.rv_time);
        volumeList = (RecyclerView) findViewById(R.id.rv_volue);
        timeText = (TextView) findViewById(R.id.tv_time);
        progressBar = (HorizontalProgressBarWithNumber) findViewById(R.id.hp_progress);

        // Local voices come first, then English ones. Positions in this list are the adapter
        // positions, and the indices the selection callback reads the chosen Voice from.
        List<Voice> voices = new ArrayList<>();
        if (!CollectionUtils.isEmpty(TtsVoices.localVoices)) {
            voices.addAll(TtsVoices.localVoices);
        }
        if (!CollectionUtils.isEmpty(TtsVoices.englishVoices)) {
            voices.addAll(TtsVoices.englishVoices);
        }

        if (!CollectionUtils.isEmpty(voices)) {
            int selectedPosition = -1;

            // The stored timbre is a voice name. The first voice whose name matches exactly
            // becomes both the baseline and the current choice.
            String timbre = ReadSettings.getInstance().getTimbre();
            for (int i = 0; i < voices.size(); i++) {
                if(voices.get(i).getName().equals(timbre)) {
                    selectedPosition = i;
                    selectedVoice = voices.get(selectedPosition);
                    initialVoice = voices.get(selectedPosition);
                    break;
                }
            }
            // When no voice name matched, the first item is highlighted, but selectedVoice and
            // initialVoice stay null. Dismiss then sees a voice change only after the user taps a
            // voice.
            if(selectedPosition == -1) {
                selectedPosition = 0;
            }
            voiceAdapter = new TtsVoiceAdapter(this.activity, voices, selectedPosition);
            // A tap on an item stores voices.get(position) as selectedVoice through this callback
            // (see VoiceClickListener).
            voiceAdapter.selectionListener = new ProductListCallback(this, voices);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
            timeList.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            timeList.setAdapter(voiceAdapter);
            linearLayoutManager.scrollToPosition(selectedPosition);
        } else {
            // With no voices, both voice fields stay null, so dismiss never reports a voice
            // change.
            timeList.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
        }

        // sleepMinutes keeps timeCount as given, even when it is not one of the options below.
        sleepMinutes = timeCount;
        List<Integer> timeVolues = new ArrayList<>();
        timeVolues.add(0);
        timeVolues.add(10);
        timeVolues.add(30);
        timeVolues.add(60);

        // A count not in the list, such as 20, gives indexOf -1, so the 0-minute option is
        // highlighted instead.
        int selectedPosition = timeVolues.indexOf(timeCount);
        if (selectedPosition < 0 || selectedPosition > 3) {
            selectedPosition = 0;
        }
        TtsTimerAdapter timeAdapter = new TtsTimerAdapter(this.activity, timeVolues, selectedPosition);
        timeAdapter.listener = new ChapterListHolder(this, timeVolues);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this.activity);
        volumeList.setLayoutManager(linearLayoutManager2);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        volumeList.setAdapter(timeAdapter);
        linearLayoutManager2.scrollToPosition(selectedPosition);

        speechRate = ReadSettings.getInstance().getSpeechRate();
        initialSpeechRate = speechRate;

        //0.5 ~ 2.0  mapTo  0 ~ 100
        progressBar.setProgress((int) ((speechRate - 0.5) / 1.5 * 100));

        overButton.setOnClickListener(new DismissClickListener(this));

        // Registered after the initial setProgress, so loading the stored rate does not run the
        // listener and re-round speechRate. For example, a stored 1.25 maps to progress 50, which
        // the listener would turn into 1.3.
        progressBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));
    }

    @Override
    public void dismiss() {
        // The sheet closes before any setting is applied. Everything after this runs only when a
        // listener has been set.
        super.dismiss();
        if (listener != null) {

            boolean speedChanged = Math.abs(speechRate - initialSpeechRate) >= 0.01;
            // A voice counts as changed only when one was picked and either no stored voice
            // matched at construction or the two names differ. A null selectedVoice never counts,
            // so selectedVoice.getName() further down is reached only with a picked voice.
            boolean timbreChanged = !((selectedVoice == null || initialVoice == null || initialVoice.getName().equals(selectedVoice.getName()))
                                  && (selectedVoice == null || initialVoice != null));

            if(!skipSave) {
                TtsDialogCallback callback = (TtsDialogCallback) listener;
                if (speedChanged) {
                    // Both engine updates are skipped while TtsVoices.engine is null. The new
                    // values are still saved to preferences further down.
                    TextToSpeech textToSpeech = TtsVoices.engine;
                    if (textToSpeech != null) {
                        textToSpeech.setSpeechRate(speechRate);
                    }
                }
                if (timbreChanged) {
                    TextToSpeech textToSpeech = TtsVoices.engine;
                    if (textToSpeech != null) {
                        textToSpeech.setVoice(selectedVoice);
                    }
                }
                // The timer restarts only when the chosen minutes differ from the reader's current
                // ttsTimerMinutes. Picking the same value keeps the running timer and its
                // remaining time.
                if (sleepMinutes > 0) {
                    ReadActivity readActivity = callback.activity;
                    if (sleepMinutes != readActivity.ttsTimerMinutes) {
                        readActivity.ttsTimerMinutes = sleepMinutes;
                        Disposable disposable = readActivity.pendingDisposable;
                        if (disposable != null && !disposable.isDisposed()) {
                            // The previous subscription is disposed first, so replacing 30 minutes
                            // with 60 starts a fresh count from now. With the flag off, integer
                            // division turns 10, 30 and 60 into 1, 3 and 6 minutes.
                            readActivity.pendingDisposable.dispose();
                        }
                        // With the flag off the timer runs for a tenth of the chosen minutes
                        readActivity.pendingDisposable = Flowable.timer(!BuildFlags.release ? sleepMinutes / 10 : sleepMinutes, TimeUnit.MINUTES)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ReadAutoCloseConsumer(readActivity));
                    }
                } else {
                    // Zero minutes cancels any running timer and resets ttsTimerMinutes to zero.
                    callback.activity.ttsTimerMinutes = 0;
                    Disposable disposable = callback.activity.pendingDisposable;
                    if (disposable != null && !disposable.isDisposed()) {
                        callback.activity.pendingDisposable.dispose();
                    }
                }
                // The reader refresh runs whenever skipSave is false, whether or not anything
                // changed.
                ReadActivity.refreshTtsSettings(callback.activity);
            }

            // Saving ignores skipSave. A changed rate goes into the ReadSettings instance and the
            // save_read_speech_rate preference.
            if (speedChanged) {
                ReadSettings readSettings = ReadSettings.getInstance();
                readSettings.speechRate = speechRate;
                readSettings.prefs.preferences.edit().putFloat("save_read_speech_rate", speechRate).apply();
            }

            // For a changed voice, only its name is stored, which matches how the constructor
            // looks the voice up again.
            if (timbreChanged) {
                ReadSettings readSettings = ReadSettings.getInstance();
                String name = readSettings.timbre = selectedVoice.getName();
                readSettings.prefs.preferences.edit().putString("save_read_timbre", name).apply();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.setStatusAndNavigationBarColor(activity, getContext().getResources().getColor(android.R.color.transparent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppUtils.setDialogBackground(this, getContext().getResources().getColor(R.color.color_bg_c1_1));
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    public void show() {
        super.show();
        // Opens the sheet fully rather than at its collapsed peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Empty type for the dialog's listener. Dismiss casts the listener to TtsDialogCallback to
     * reach the reader.
     */
    public interface TtsCloseListener {
    }
}

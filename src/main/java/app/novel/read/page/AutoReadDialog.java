/*
 * Auto-read panel built from dialog_read_auto, which registers itself on the activity as
 * autoReadDialog. The seek bar maps progress 0..55 onto 5..60 seconds, keeps seconds and the label
 * in step, and reports each change to listener. closeWithSpeed ends the panel in one of two ways.
 * Either it saves the speed, writes it into the activity and starts the timer if none runs, or it
 * clears autoReadStarted and stops the timer.
 */
package app.novel.read.page;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ReadActivity;

import app.read.tts.ReadSettings;

/**
 * Auto-read panel: picks how many seconds each page stays on screen. "Start" (closeWithSpeed
 * true) runs the reader's auto-turn timer at that speed, "Exit" (false) ends auto-read. The
 * reader's timer is stopped while the panel is open.
 */
public class AutoReadDialog extends Dialog {
    /**
     * The seconds range bounds; the seek bar spans their difference, 55 steps.
     */
    public static final int MIN_SECONDS = 5;
    public static final int MAX_SECONDS = 60;

    public final ReadActivity activity;
    public AutoReadListener listener;
    public SeekBar speedBar;
    public TextView speedText;
    /** Seconds per page chosen on the panel. */
    public int seconds;

    public AutoReadDialog(ReadActivity activity) {
        super(activity, R.style.ReadSettingDialog);
        this.activity = activity;
        // The activity gets its reference before any view work, so it can reach the panel from
        // then on.
        activity.autoReadDialog = this;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_read_auto, null);
        setContentView(view);
        speedBar = view.findViewById(R.id.sb_auto_speed);
        speedText = view.findViewById(R.id.tv_auto_speed);
        // A stored time outside 5..60 is clamped: 3 becomes 5 and 90 becomes 60.
        seconds = Math.max(MIN_SECONDS, Math.min(MAX_SECONDS, ReadSettings.getInstance().getAutoReadTime()));
        speedBar.setMax(MAX_SECONDS - MIN_SECONDS);
        // This runs before the change listener is attached, so the first progress never reaches
        // listener; for example, 20 seconds gives progress 15.
        speedBar.setProgress(seconds - MIN_SECONDS);
        updateSpeedText();
        speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for both user drags and code changes; progress 15 gives 20 seconds.
                seconds = MIN_SECONDS + progress;
                updateSpeedText();
                if (listener != null) {
                    listener.onSpeedChanged(seconds);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.bt_auto_exit).setOnClickListener(new PanelCloseClickListener(this));
        view.findViewById(R.id.bt_auto_start).setOnClickListener(new PanelOpenClickListener(this));
        // Leaving the panel by back or an outside tap keeps auto-read as it was.
        setOnCancelListener(dialog -> closeWithSpeed(activity.autoReadStarted));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fills the read_auto_speed format with seconds as text.
     */
    public void updateSpeedText() {
        speedText.setText(String.format(getContext().getString(R.string.read_auto_speed), String.valueOf(seconds)));
    }

    /**
     * Closes the panel. With start, auto-read runs at the chosen seconds per page (saved for next
     * time); otherwise auto-read ends.
     */
    public void closeWithSpeed(boolean start) {
        // From the cancel path start equals autoReadStarted, so a running auto-read keeps running
        // but takes and saves the seconds now on the bar.
        if (start) {
            ReadSettings settings = ReadSettings.getInstance();
            settings.autoReadTime = seconds;
            // The speed is written both to the in-memory settings and to preferences under
            // save_auto_read_time, so the next panel opens at this value.
            settings.prefs.preferences.edit().putInt("save_auto_read_time", seconds).apply();
            activity.durationSeconds = seconds;
            activity.autoReadStarted = true;
            activity.progressPending = true;
            if (isShowing()) {
                dismiss();
            }
            // An already running timer is left alone, so starting twice never runs two timers.
            if (!activity.isProgressRunning()) {
                activity.startProgressTimer();
            }
        } else {
            // Cleared before the timer stops, so the activity no longer counts auto-read as
            // running.
            activity.autoReadStarted = false;
            activity.stopProgressTimer();
            if (isShowing()) {
                dismiss();
            }
        }
    }

    /** Told about panel changes; every method is optional. */
    public interface AutoReadListener {
        default void onSpeedChanged(int seconds) {
        }
    }
}

/*
 * Converts the rate bar's progress into the dialog's speech rate, rounded to one decimal place.
 * Nothing reaches the speech engine until the dialog is dismissed.
 */
package app.novel.read.page;

import android.widget.SeekBar;

public class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final TtsSettingDialog dialog;

    public SpeedSeekBarListener(TtsSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives 0.5 and progress 100 gives 2.0. For example, 37 gives about 1.055,
        // which the next line rounds to 1.1.
        dialog.speechRate = (float) (progress * 1.0F / 100 * 1.5 + 0.5);

        dialog.speechRate = Math.round(dialog.speechRate * 10.0F) / 10.0F;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}

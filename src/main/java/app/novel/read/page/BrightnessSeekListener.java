/*
 * Applies screen brightness live while the seek bar moves, and saves the final value to the read
 * settings preferences once the drag ends.
 */
package app.novel.read.page;

import android.widget.SeekBar;

import app.read.tts.ReadSettings;
import app.util3.AppUtils;

public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so each progress change, including programmatic ones, is applied to
        // the dialog's activity at once.
        AppUtils.setBrightness(this.presenter.activity, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ReadSettings settings = ReadSettings.getInstance();
        int progress = seekBar.getProgress();
        // Only the value at touch release is stored, and commit writes it synchronously.
        settings.prefs.preferences.edit().putInt("shared_read_brightness", progress).commit();
    }

    public BrightnessSeekListener(ReadDisplaySettingDialog presenter) {
        this.presenter = presenter;
    }

    public final ReadDisplaySettingDialog presenter;
}

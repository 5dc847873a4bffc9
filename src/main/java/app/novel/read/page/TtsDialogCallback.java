/*
 * Carries the ReadActivity for the read-aloud dialog's close listener. The class declares no
 * methods of its own.
 */
package app.novel.read.page;

import com.cylerix.android.novel.read.view.ReadActivity;

/**
 * Listener of the read-aloud settings dialog; the dialog applies its choices to this activity's
 * speech when it closes.
 */
public class TtsDialogCallback implements TtsSettingDialog.TtsCloseListener {
    public final ReadActivity activity;

    public TtsDialogCallback(ReadActivity activity) {
        this.activity = activity;
    }
}

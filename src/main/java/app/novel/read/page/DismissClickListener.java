/*
 * Click handler for a TTS settings dialog. It always marks the dialog to skip saving. Only when a
 * close listener is set does it dismiss the dialog, reset TTS and refresh the page.
 */
package app.novel.read.page;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final TtsSettingDialog dialog;

    public DismissClickListener(TtsSettingDialog ttsSettingDialog) {
        this.dialog = ttsSettingDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.skipSave = true;
        TtsSettingDialog.TtsCloseListener listener = dialog.listener;
        if (listener != null) {
            // The cast requires the listener to be a TtsDialogCallback; any other type throws
            // ClassCastException.
            TtsDialogCallback dialogListener = (TtsDialogCallback) listener;
            dialog.dismiss();
            dialogListener.activity.resetTts();
            dialogListener.activity.pageView.refreshPage();
        }
    }
}

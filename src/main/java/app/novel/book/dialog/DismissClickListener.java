/*
 * Closes a LevelInfoDialog from its cancel button: the optional cancel listener runs first, then
 * the dialog field held by LevelInfoDialog is dismissed.
 */
package app.novel.book.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final LevelInfoDialog levelInfoDialog;

    public DismissClickListener(LevelInfoDialog dialog) {
        this.levelInfoDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LevelInfoDialog.LevelCancelListener listener = levelInfoDialog.listener;
        if (listener != null) {
            listener.onCancel();
        }
        levelInfoDialog.dialog.dismiss();
    }
}

/*
 * Close-button handler for ImageAlertDialog: a click dismisses the dialog object held in its
 * hostDialog field.
 */
package app.novel.person.ui;

import android.view.View;

public class DialogCloseListener implements View.OnClickListener {
    public final ImageAlertDialog dialog;

    public DialogCloseListener(ImageAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.hostDialog.dismiss();
    }
}

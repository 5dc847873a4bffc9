/*
 * Switches the JalraFen sort setting off, notifies the EditDialog's listener, then closes the
 * dialog.
 */
package app.book.rack.dialog;

import android.view.View;

import app.settings.UserSettings;

public class DisableOptionClickListener implements View.OnClickListener {

    public DisableOptionClickListener(EditDialog dialog) {
        this.dialog = dialog;
    }

    public final EditDialog dialog;

    @Override
    public void onClick(View v) {
        UserSettings.getInstance().setJalraFenSort(false);
        // No null check here, so the EditDialog's onItemClickListener must be set before this is
        // tapped.
        dialog.onItemClickListener.onItemClick();
        dialog.dialog.dismiss();
    }
}

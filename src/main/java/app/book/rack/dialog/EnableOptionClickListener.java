/*
 * Switches the JalraFen sort setting on, notifies the EditDialog's listener, then closes the
 * dialog.
 */
package app.book.rack.dialog;

import android.view.View;

import app.settings.UserSettings;

public class EnableOptionClickListener implements View.OnClickListener {

    public EnableOptionClickListener(EditDialog dialog) {
        this.dialog = dialog;
    }

    public final EditDialog dialog;

    @Override
    public void onClick(View v) {
        UserSettings.getInstance().setJalraFenSort(true);
        // Called without a null check, so the EditDialog's onItemClickListener must already be
        // set.
        dialog.onItemClickListener.onItemClick();
        dialog.dialog.dismiss();
    }
}

/*
 * Closes the rating dialog on the first press of the Back key (key code 4); repeats of a held key
 * are ignored.
 */
package app.novel.book.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class DismissOnKeyListener implements DialogInterface.OnKeyListener {
    public final RatingInputDialog dialog;

    public DismissOnKeyListener(RatingInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            this.dialog.dismiss();
        }
        // Returning false leaves the key unconsumed, so default dialog key handling still runs.
        return false;
    }
}

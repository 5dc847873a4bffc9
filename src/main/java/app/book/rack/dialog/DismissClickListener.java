/*
 * Closes the EditDialog's inner dialog first, then calls the listener's onEditStart, which must be
 * set beforehand.
 */
package app.book.rack.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public DismissClickListener(EditDialog dialog) {
        this.dialog = dialog;
    }

    public final EditDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dialog.dismiss();
        dialog.onItemClickListener.onEditStart();
    }
}

/*
 * Closes the day-choice dialog on a tap without changing its selection.
 */
package app.book.rank.view;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final DayChooseDialog dialog;

    public DialogDismissClickListener(DayChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}

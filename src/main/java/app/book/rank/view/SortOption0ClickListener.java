/*
 * Selects the day option 0 in the day-choice dialog, updates its icons, reports the choice to the
 * dialog's listener and closes the dialog.
 */
package app.book.rank.view;

import android.view.View;

public final class SortOption0ClickListener implements View.OnClickListener {
    public final DayChooseDialog dialog;

    public SortOption0ClickListener(DayChooseDialog dayChooseDialog) {
        this.dialog = dayChooseDialog;
    }

    @Override
    public final void onClick(View view) {
        DayChooseDialog dialog = this.dialog;
        // The dialog's own state and icons are updated before the listener is told, and the
        // listener runs before the dialog is dismissed.
        dialog.setDayType(0);
        dialog.updateDayIcons();
        DayChooseDialog.DayChangeListener listener = dialog.getListener();
        if (listener != null) {
            listener.onDayChanged(0);
        }
        dialog.dismiss();
    }
}

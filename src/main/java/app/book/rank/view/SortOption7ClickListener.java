/*
 * Selects the 7-day option in the day-choice dialog, updates its icons, reports 7 to the dialog's
 * listener and closes the dialog.
 */
package app.book.rank.view;

import android.view.View;

public final class SortOption7ClickListener implements View.OnClickListener {
    public final DayChooseDialog dialog;

    public SortOption7ClickListener(DayChooseDialog dayChooseDialog) {
        this.dialog = dayChooseDialog;
    }

    @Override
    public final void onClick(View view) {
        DayChooseDialog dialog = this.dialog;
        // The dialog's own state and icons are updated before the listener is told, and the
        // listener runs before the dialog is dismissed.
        dialog.setDayType(7);
        dialog.updateDayIcons();
        DayChooseDialog.DayChangeListener listener = dialog.getListener();
        if (listener != null) {
            listener.onDayChanged(7);
        }
        dialog.dismiss();
    }
}

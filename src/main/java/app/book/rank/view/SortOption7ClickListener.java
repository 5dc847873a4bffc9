package app.book.rank.view;

import android.view.View;

/**
 * Picks 7 days: updates the dialog state and view, then notifies the listener, then closes.
 */
public final class SortOption7ClickListener implements View.OnClickListener {
    public final DayChooseDialog dialog;

    public SortOption7ClickListener(DayChooseDialog dayChooseDialog) {
        this.dialog = dayChooseDialog;
    }

    @Override
    public final void onClick(View view) {
        DayChooseDialog dialog = this.dialog;
        dialog.days = 7;
        dialog.updateView();
        DayChooseDialog.OnDaysChosenListener listener = dialog.listener;
        if (listener != null) {
            listener.onDaysChosen(7);
        }
        // Dismissed last, so the listener runs while the dialog is still showing.
        dialog.dismiss();
    }
}

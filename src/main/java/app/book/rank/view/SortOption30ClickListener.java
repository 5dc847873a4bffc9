package app.book.rank.view;

import android.view.View;

/**
 * Picks 30 days: updates the dialog state and view, then notifies the listener, then closes.
 */
public final class SortOption30ClickListener implements View.OnClickListener {
    public final DayChooseDialog dialog;

    public SortOption30ClickListener(DayChooseDialog dayChooseDialog) {
        this.dialog = dayChooseDialog;
    }

    @Override
    public final void onClick(View view) {
        DayChooseDialog dialog = this.dialog;
        dialog.days = 30;
        dialog.updateView();
        DayChooseDialog.OnDaysChosenListener listener = dialog.listener;
        if (listener != null) {
            listener.onDaysChosen(30);
        }
        // Dismissed last, so the listener runs while the dialog is still showing.
        dialog.dismiss();
    }
}

/*
 * Holds the date picker dialog and dismisses it on click with state loss allowed. onDateSelected
 * is never invoked, so the caller receives no date.
 */
package app.account.source;

import android.view.View;

/** A tap on the dimmed area around the date picker closes it without a date. */
public final class DatePickerBackgroundClickListener implements View.OnClickListener {
    public final DatePickerDialog dialog;

    public DatePickerBackgroundClickListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissAllowingStateLoss();
    }
}

/*
 * Dismisses the held dialog on click with state loss allowed and never calls onDateSelected, so no
 * date reaches the caller.
 */
package app.account.source;

import android.view.View;

/** "Cancel" on the date picker, or a tap on the dimmed area around it: closes it without a date. */
public final class DatePickerCancelClickListener implements View.OnClickListener {
    public final DatePickerDialog dialog;

    public DatePickerCancelClickListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissAllowingStateLoss();
    }
}

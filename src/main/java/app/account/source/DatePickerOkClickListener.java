/*
 * Reads year, month and day from the DatePicker inside the dialog's view, passes them to the
 * dialog's onDateSelected callback, and then dismisses the dialog.
 */
package app.account.source;

import android.view.View;
import android.widget.DatePicker;

import com.cylerix.android.novel.R;

import kotlin.jvm.functions.Function3;

/** "OK" on the date picker: hands the picked date (month zero-based) to onDateSelected and closes. */
public final class DatePickerOkClickListener implements View.OnClickListener {
    public final DatePickerDialog dialog;

    public DatePickerOkClickListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        View root = dialog.getView();
        DatePicker picker = root == null ? null : (DatePicker) root.findViewById(R.id.datePickerView);
        Function3<Integer, Integer, Integer, kotlin.Unit> callback = dialog.getOnDateSelected();
        // If the dialog has no view yet or no callback is set, nothing is reported, but the dialog
        // still closes below.
        if (picker != null && callback != null) {
            callback.invoke(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        }
        dialog.dismissAllowingStateLoss();
    }
}

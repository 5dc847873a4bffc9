/*
 * Date picker dialog on a transparent window that starts on the date in calendar, or on today when
 * none is set. Cancel, OK and background taps go to listeners that receive this dialog, and
 * onDateSelected is only stored here for callers and listeners to use.
 */
package app.account.source

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.cylerix.android.novel.R
import java.util.Calendar

class DatePickerDialog : DialogFragment() {
    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * Read once when the view is created; assigning it later does not move the picker.
     */
    var calendar: Calendar? = null
    var onDateSelected: ((year: Int, month: Int, day: Int) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_date, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps on the background layout close the picker, as Cancel does.
        this.requireView()?.findViewById<RelativeLayout>(R.id.rlLayout)?.setOnClickListener(DatePickerCancelClickListener(this@DatePickerDialog))

        if (calendar == null) {
            calendar = Calendar.getInstance()
        }
        val mDatePicker = this.requireView().findViewById<DatePicker>(R.id.datePickerView)
        // Calendar.MONTH is zero-based, so a calendar in March gives 2, which DatePicker.init also
        // expects. No change listener is passed, so the picker reports nothing until a button
        // listener reads it.
        mDatePicker?.init(
                calendar?.get(Calendar.YEAR) ?: 2021,
                calendar?.get(Calendar.MONTH) ?: 0,
                calendar?.get(Calendar.DAY_OF_MONTH) ?: 0,
                null
        )

        this.requireView()?.findViewById<Button>(R.id.tvCancel)?.setOnClickListener(DatePickerCancelClickListener(this@DatePickerDialog))
        this.requireView()?.findViewById<Button>(R.id.tvOk)?.setOnClickListener(DatePickerOkClickListener(this@DatePickerDialog))
    }
}

/*
 * Enables the user report dialog's submit button while at least one reason is selected and
 * disables it when none is; a null list leaves it as it was.
 */
package app.comment.details

import android.widget.TextView
import com.cylerix.android.novel.R

class SelectionChangeListener(private val fragment: UserReportDialogFragment) : ReportReasonAdapter.ReportSelectListener {
    override fun onSelectionChanged(selectedIndices: List<Int>?) {
        if (selectedIndices == null) {
            return
        }
        if (selectedIndices.size > 0) {
            fragment.requireView().findViewById<TextView>(R.id.tv_report)!!.isEnabled = true
        } else {
            fragment.requireView().findViewById<TextView>(R.id.tv_report)!!.isEnabled = false
        }
    }
}

/*
 * Click listener that dismisses the report bottom sheet on any tap.
 */
package app.comment.details

import android.view.View

class DismissOnClick(private val dialog: ReportDialogFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}

/*
 * Click listener that closes the user report dialog fragment on any tap.
 */
package app.comment.details

import android.view.View

class CancelOnClick(private val fragment: UserReportDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.dismiss()
    }
}

/*
 * After a successful report, sets report_status to 1 on the details screen's first-level comment,
 * if one is present.
 */
package app.comment.details

import com.cylerix.android.novel.comment.view.CommentDetailsActivity

class ReportSubmitCallback(private val activity: CommentDetailsActivity) : ReportDialogFragment.ReportListener {
    override fun onReported() {
        activity.firstLevelBean?.let {
            it.report_status = 1
        }
    }
}

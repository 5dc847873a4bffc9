/*
 * Sends the report form when the submit button is tapped. Nothing is sent if the activity is gone
 * or no type is selected. Otherwise it shows a progress dialog and gathers the selected types, the
 * reason and contact text, and the sheet's ids into a parameter map. It posts that map to
 * /report/submit, with a SubmitCallback wrapped in LikeCommentCallback.
 */
package app.comment.details

import android.view.View
import android.widget.EditText
import app.core.http.HttpClient
import app.novel.comment.request.LikeCommentCallback
import app.novel.webview.BaseActivity
import app.util2.AppUtils
import com.cylerix.android.novel.R

class SubmitOnClick(private val dialog: ReportDialogFragment, private val typeHolder: ReportAdapter) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val activity = dialog.activity ?: return
        if (activity.isFinishing) {
            return
        }
        if (activity.isDestroyed) {
            return
        }
        val types = typeHolder.selectedTypes ?: return
        if (types.size <= 0) {
            return
        }
        // SubmitCallback closes this progress dialog on both success and error.
        if (activity is BaseActivity) {
            activity.showProgressDialog(true)
        }
        val commentApi = AppUtils.getInstance().commentApi
        val reason = dialog.requireView().findViewById<EditText>(R.id.et_text)!!.text.toString()
        val contact = dialog.requireView().findViewById<EditText>(R.id.et_phone)!!.text.toString()
        val callback = SubmitCallback(dialog)
        val params = HashMap<String, Any>()
        // type is fixed at 1 for every request sent from this sheet.
        params["type"] = 1
        // selected report types are sent as one comma-separated string
        var reportType = ""
        // Joins the types with commas and no trailing comma: [2, 5, 7] gives "2,5,7", and a single
        // [4] gives "4".
        for (i in types.indices) {
            if (i == 0 && i == types.size - 1) {
                reportType = types[i].toString()
            } else if (i == types.size - 1) {
                reportType = reportType + types[i].toString()
            } else {
                reportType = reportType + types[i].toString() + ","
            }
        }
        params["report_type"] = reportType
        params["report_reason"] = reason
        params["contact"] = contact
        params["book_id"] = dialog.bookId
        params["user_id"] = dialog.userId
        params["comment_id"] = dialog.commentId
        HttpClient.getInstance().post("/report/submit", params, LikeCommentCallback(commentApi, callback))
    }
}

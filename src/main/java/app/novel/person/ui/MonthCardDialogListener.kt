/*
 * Handles the popup's report action on another user's page by showing a report dialog for that
 * page's user id.
 */
package app.novel.person.ui

import app.comment.details.MoreActionsPopup
import app.comment.details.UserReportDialogFragment
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity

class MonthCardDialogListener(private val activity: OtherUserCenterActivity): MoreActionsPopup.ActionListener {

    override fun onReport() {
        val manager = activity.supportFragmentManager
        // Fragment tag used when the dialog is added to the activity's fragment manager.
        val tag = "ReadMonthCardDialogFragment"
        val fragment = UserReportDialogFragment(activity.userId)
        fragment.show(manager, tag)
    }

    override fun onBlock() {
    }
}

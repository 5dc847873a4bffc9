/*
 * Submit button on the reading-preference screen: with at least one category picked, it logs the
 * event, posts the picked ids to the server and closes the screen.
 */
package app.novel.person.ui

import android.view.View
import app.feedback.BookCategoryRequest
import app.core.http.HttpClient
import app.novel.analytics.AgentHelper
import app.user.account.VoidCallback
import app.util2.AppUtils
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.setting.view.ReadHabitSettingActivity
import java.util.HashMap

class ReadHabitSubmitClickListener(private val activity: ReadHabitSettingActivity): View.OnClickListener{

    override fun onClick(view: View) {
        // Nothing is sent with an empty selection; a toast asks the user to choose.
        if (activity.adapter.selectedIds.size <= 0) {
            ToastUtils.show(activity.resources.getString(R.string.preference_toast_choice), 1)
            return
        }
        AgentHelper.getInstance().logBehaviorEvent("preference_submit")
        val presenter = activity.presenter as BookCategoryRequest<BookCategoryView>
        val categoryIds = activity.adapter.selectedIds
        // Sends the chosen category ids for the current user
        val userModel = AppUtils.getInstance().getUserDataSource()
        val map = HashMap<String, Any>()
        map["category_ids"] = categoryIds
        HttpClient.getInstance().request("/user/set_category", map, VoidCallback(userModel))
        // The screen closes right after the request is issued, without waiting for its callback.
        activity.finish()
    }
}

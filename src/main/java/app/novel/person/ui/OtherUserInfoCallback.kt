/*
 * Fills the other user's profile header from a fetched SimpleUserInfo: avatar, name, author state,
 * join date and country. Views are looked up on the activity each time. The nickname fallback is
 * written into the data before anything reads it, so the avatar and the name show the same text.
 */
package app.novel.person.ui

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util3.common.callback.ResultCallback
import app.util3.tools.DateUtils
import g.e.a.d.prompt.UserStatusHelper
import com.cylerix.android.novel.R
import com.cylerix.android.novel.account.view.CircleImageView
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity
import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo

class OtherUserInfoCallback(private val activity: OtherUserCenterActivity): ResultCallback<Any> {

    override fun onSuccess(data: Any?) {

        // Any result that is neither a SimpleUserInfo nor null makes this cast throw.
        data as SimpleUserInfo?
        if (data != null) {
            if (TextUtils.isEmpty(data.user_info?.nickname)) {
                data.user_info?.nickname = UserStatusHelper.instance.getTouristName()
            }
            activity.findViewById<CircleImageView>(R.id.iv_head)?.bind(data.user_info?.avatar, data.user_info?.nickname, false, activity.userId)

            // is_author 1 shows the writer badge and the my_nobook tip; any other value, including
            // a missing user_info, shows the author-being view instead.
            if (data.user_info?.is_author == 1) {
                activity.findViewById<TextView>(R.id.tv_author_being)!!.visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_writter)!!.visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_author_tip)!!.text = activity.resources.getString(R.string.my_nobook)
            } else {
                activity.findViewById<TextView>(R.id.tv_author_being)!!.visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_writter)!!.visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_author_tip)!!.text = activity.resources.getString(R.string.my_home_mybook_null)
            }

            activity.findViewById<TextView>(R.id.tv_name)!!.text = data.user_info?.nickname

            // A missing or zero register time hides the whole join-time row instead of printing a
            // date.
            if (data.user_info?.register_time != null && data.user_info?.register_time != 0L) {
                val time = DateUtils.formatTime(data.user_info?.register_time ?: 0L, DateUtils.DATE_FORMAT)
                // Shows the formatted date, a space, then the my_jointime string.
                activity.findViewById<TextView>(R.id.tv_time)!!.text = "$time ${activity.resources.getString(R.string.my_jointime)}"
            } else {
                activity.findViewById<LinearLayout>(R.id.ll_join_time)!!.visibility = View.GONE
            }

            activity.findViewById<TextView>(R.id.tv_state)!!.text = data.user_info?.reg_country
        }
    }

    override fun onError(code: Int, message: String?) {
    }
}

/*
 * Defines the view contract through which a presenter hands over user level configurations, which
 * may be a null list.
 */
package app.account.me

import app.util3.mvp.view.BaseView
import com.cylerix.android.novelcore.userinfo.entity.UserLevelConfigInfo

interface UserLevelView : BaseView {

    fun showUserLevels(userLevels: List<UserLevelConfigInfo>?)
}

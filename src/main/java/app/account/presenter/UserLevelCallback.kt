/*
 * Delivers a list of user level configurations to the view of a LevelPresenter, if that view still
 * exists.
 */
package app.account.presenter

import app.account.me.UserLevelView
import app.util3.common.callback.ResultCallback
import com.cylerix.android.novelcore.userinfo.entity.UserLevelConfigInfo

class UserLevelCallback(@JvmField val presenter: LevelPresenter<*>) : ResultCallback<Any> {
    override fun onSuccess(t: Any?) {
        @Suppress("UNCHECKED_CAST")
        (t as List<UserLevelConfigInfo>).let {
            // The presenter only holds a weak reference to its view
            val view = presenter.getView()
            // If the view is gone the list is dropped without any further action.
            if (view != null) {
                (view as UserLevelView?)?.showUserLevels(it)
            }
        }
    }

    /**
     * Errors are ignored, so the view receives no call and keeps whatever it showed before.
     */
    override fun onError(code: Int, msg: String?) {}
}

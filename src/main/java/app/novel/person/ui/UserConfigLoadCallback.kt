/*
 * Callback for loading user config on the settings screen; success only casts the data to
 * UserConfigInfo, and any error shows the network-error toast using the activity's resources.
 */
package app.novel.person.ui

import com.cylerix.android.novel.R
import com.cylerix.android.novel.setting.view.SettingActivity
import com.cylerix.android.novelcore.config.entity.UserConfigInfo
import app.util3.common.callback.ResultCallback
import app.util3.toast.ToastUtils

class UserConfigLoadCallback(val activity: SettingActivity) : ResultCallback<Any> {
    override fun onSuccess(data: Any?) {
        val userConfigInfo = data as UserConfigInfo?
    }

    override fun onError(code: Int, error: String?) {
        ToastUtils.show(activity.resources.getString(R.string.toast_network_error), 1)
    }
}

/*
 * Handles a version check result on the settings screen. If the server version is newer than the
 * installed one, it shows a non-cancelable upgrade dialog; otherwise it toasts that the app is
 * current. Every path, errors included, does nothing when the tv_about view is not found in the
 * activity.
 */
package app.novel.person.ui

import android.app.Dialog
import android.widget.TextView
import app.account.me.UpgradeDialog
import app.util3.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.setting.view.SettingActivity
import com.cylerix.android.novelcore.book.entity.VersionInfo
import app.util3.common.callback.ResultCallback
import app.util3.toast.ToastUtils
import app.util3.dialog.BaseDialog

class VersionCheckCallback(val activity: SettingActivity) : ResultCallback<Any> {

    override fun onSuccess(data: Any?) {
        val info = data as VersionInfo?
        info?.let { verInfo ->

            activity.findViewById<TextView?>(R.id.tv_about) ?: return

            val oldVersionCode = AppUtils.getVersionCode(activity)
            // version_number is compared with the installed versionCode; e.g. 120 against 118
            // shows the dialog, while 118 against 118 shows the up-to-date toast.
            if (verInfo.version_number > oldVersionCode) {
                //有新版本
                val upgradeDialog: BaseDialog = UpgradeDialog(activity, verInfo)
                val dialog = Dialog(activity, R.style.CenterDialogStyle)
                dialog.setContentView(upgradeDialog)
                upgradeDialog.setDialog(dialog)
                // The decor view gets 20dp side padding and the window spans the full screen
                // width, leaving a 20dp margin on each side.
                dialog.window?.let { window ->
                    window.decorView.setPadding(AppUtils.dpToPx(activity, 20), 0, AppUtils.dpToPx(activity, 20), 0)
                    val attributes = window.attributes
                    attributes.width = activity.resources.displayMetrics.widthPixels
                    window.attributes = attributes
                }
                dialog.setCancelable(false)
                // Skipped when the activity is finishing, since its window may no longer accept
                // dialogs.
                if (!activity.isFinishing) {
                    dialog.show()
                }
            } else {
                //当前版本已经是最新版本
                val versionName = AppUtils.getVersionName(activity)
                val desp = activity.resources.getString(R.string.update_title_nowork)
                ToastUtils.show(String.format(desp, "V$versionName"), 1)
            }
        }
    }

    override fun onError(code: Int, error: String?) {
        activity.findViewById<TextView?>(R.id.tv_about) ?: return
        ToastUtils.show(activity.resources.getString(R.string.img_sever_error), 1)
    }
}

/*
 * Click action for the social-media entry, usable as an AccountItem onClick since it is a
 * (Context) -> Unit. When invoked it records the media list's version time, shows a centered
 * SocialAccountDialog with the media items, then clears the wallet item's visible flag and
 * refreshes the adapter.
 */
package app.account.me

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import app.settings.UserSettings
import app.util3.tools.SharedPrefs
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.SocialMediaInfo

class SocialMediaDialogAction(
    private val host: MeFragment,
    private val mediaInfo: SocialMediaInfo,
    private val adapter: AccountListAdapter
) :
    (Context) -> Unit {
    override fun invoke(p1: Context) {
        UserSettings.getInstance()
        var version = mediaInfo.version_update_time
        // Stores the version time under this key in the host's shared preferences; apply writes it
        // asynchronously.
        SharedPrefs.getInstance(host.activity).preferences.edit()
            .putLong("SAVE_SOCIAL_MEDIE_LIST_VERSION", version).apply()
        val dialog = SocialAccountDialog(host.activity, mediaInfo.items)

        val activity: Activity? = host.activity
        // Requires the host fragment to be attached: a null activity throws here, before the later
        // isFinishing check.
        val centerDialog = Dialog(activity!!, R.style.CenterDialogStyle)
        centerDialog.setContentView(dialog)
        dialog.setDialog(centerDialog)
        val window = centerDialog.window
        if (window != null) {
            window.decorView.setPadding(0, 0, 0, 0)
            val attributes = window.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.CENTER
            window.attributes = attributes
        }
        centerDialog.setCancelable(true)
        if (activity != null && !activity.isFinishing) {
            centerDialog.show()
        }

        // Rebinds only when the flag was actually set, avoiding a full refresh on repeat taps.
        if (host.walletItem?.extra?.visible == true) {
            host.walletItem?.extra?.visible = false
            adapter.notifyDataSetChanged()
        }
    }
}

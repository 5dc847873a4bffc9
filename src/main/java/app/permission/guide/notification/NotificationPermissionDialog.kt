/*
 * Shows the notification-permission prompt as a dialog that cannot be cancelled. Its open button
 * goes to GuideDialogGrantClick and its close icon to GuideDialogDismissClick, and both receive
 * this dialog. Both views are looked up in init right after setContentView, so the layout must
 * contain both ids or the !! throws.
 */
package app.permission.guide.notification

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import com.cylerix.android.novel.R

class NotificationPermissionDialog(var activity: Activity) :
    Dialog(activity, R.style.ReadSettingDialog) {
    @JvmField var listener: Listener? = null

    init {
        val view = activity.layoutInflater.inflate(R.layout.dialog_permission_notification, null)
        setContentView(view)
        val bt_open = findViewById<Button>(R.id.bt_open)!!
        bt_open.setOnClickListener(GuideDialogGrantClick(this))
        val iv_close = findViewById<AppCompatImageView>(R.id.iv_close)!!
        iv_close.setOnClickListener(GuideDialogDismissClick(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
    }


    interface Listener {

    }
}

/*
 * A centered dialog showing the user_ban hint layout. Its close button is wired to ConfirmClick
 * and its feedback button to CancelClick, both given this dialog, and a shared listener instance
 * handles dismissal. The shared activities list is cleared whenever the dialog is dismissed or
 * detached from its window.
 */
package app.promo2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import app.util3.log.AppLog as LogUtils
import app.util3.AppUtils
import com.cylerix.android.novel.R
import java.util.Vector

/**
 * JvmOverloads gives Java callers a constructor without the listener, and JvmField exposes
 * listener as a plain field.
 */
class UserBanDialog @JvmOverloads constructor(context: Context, @JvmField var listener: Listener? = null) : Dialog(context, R.style.CenterDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.setDialogBarColor(this, context.resources.getColor(android.R.color.transparent))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_user_ban_hint)
        setOnDismissListener(DialogDismissListener.INSTANCE)
        findViewById<Button>(R.id.bt_close)!!.setOnClickListener(ConfirmClick(this))
        findViewById<Button>(R.id.bt_feedback)!!.setOnClickListener(CancelClick(this))
    }

    override fun dismiss() {
        super.dismiss()
        // The list is cleared both here and on detach, so it is emptied even when the window goes
        // away without a call to dismiss.
        activities.clear()
        LogUtils.log("dismiss")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        activities.clear()
        LogUtils.log("dismiss1")
    }

    interface Listener {
        /** true: the user confirmed (leave the app); false: the user asked for support. */
        fun onConfirm(confirm: Boolean)
    }

    companion object {
        /**
         * The list lives in the companion, so every instance shares it. Vector synchronizes each
         * call on the list.
         */
        val activities: Vector<Activity> = Vector()
    }

}

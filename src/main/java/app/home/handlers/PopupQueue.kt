/*
 * Shows MainActivity popups one at a time: upgrade notices (VersionInfo), server popups
 * (PopUpInfo), and the sign-in (1) and reward (2) dialogs. enqueue appends to pending and, when
 * nothing is showing, shows the oldest item; flush clears showing and shows the next one. Each
 * dialog opened here gets a DialogDismissListener holding this queue. The sign-in and reward
 * dialogs open at most once per queue instance.
 */
package app.home.handlers

import android.app.Dialog
import app.novel.fragment.BaseToolbarPage
import app.promo2.ReceiveRewardView
import g.e.a.d.prompt.UserStatusHelper
import app.account.me.UpgradeDialog
import app.briraren.signin.SignRewardDialog
import app.briraren.signin.SignRewardDialog2
import app.util3.AppUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.home.MainActivity
import com.cylerix.android.novelcore.book.entity.VersionInfo
import com.cylerix.android.novelcore.config.entity.PopUpInfo

class PopupQueue(activity: MainActivity) {
    var activity: MainActivity? = activity
    /**
     * This is a FIFO list of popup items; entries of any type that show does not match are removed
     * and ignored.
     */
    val pending = ArrayList<Any>()
    /**
     * This is true while a queued dialog is open; while it is set, enqueue only appends.
     */
    var showing = false
    var signRewardShown: Boolean = false
    var rewardShown: Boolean = false

    fun flush() {
        showing = false
        // 依次取出队列中的下一个弹窗
        val type = pending.removeFirstOrNull()
        show(type)
    }

    fun enqueue(type: Any?) {
        type ?: return
        pending.add(type)
        if (showing) return
        // This shows the head, not necessarily the item just added: with pending [A] and showing
        // false, enqueue(B) shows A and keeps B.
        show(pending.removeFirstOrNull())
    }

    fun show(type: Any?) {
        val act = activity ?: return
        // The item was already removed from pending, so it is dropped here rather than retried.
        if (act.isFinishing || act.isDestroyed) return
        type ?: return
        if (type is VersionInfo) {
            // When the activity state check fails, nothing is shown and showing stays false, so
            // the queue waits for the next enqueue or flush.
            if (act.isStateEnable) {
                val view = UpgradeDialog(act, type)
                val dialog = Dialog(act, R.style.CenterDialogStyle)
                dialog.setContentView(view)
                view.setDialog(dialog)
                dialog.window?.let {
                    // A 20 dp side padding on the decor view, with the window as wide as the
                    // screen, gives a full-width dialog inset on both sides.
                    it.decorView.setPadding(AppUtils.dpToPx(act, 20), 0, AppUtils.dpToPx(act, 20), 0)
                    val p = it.attributes
                    p.width = act.resources.displayMetrics.widthPixels
                    it.attributes = p
                }
                dialog.setCancelable(false)
                dialog.setOnDismissListener(DialogDismissListener(this))
                if (act.isFinishing.not()) {
                    dialog.show()
                }
                showing = true
            }
        } else if (type is PopUpInfo) {
            // Unlike the other branches, this one does not check isStateEnable.
            val dialog = CommentAdapter.showPopUp(act, type)
            showing = true
            dialog.setOnDismissListener(DialogDismissListener(this))
        } else if (type is Int && type == 1) {
            if (signRewardShown) {
                flush()
                return
            }
            if (act.isStateEnable) {
                signRewardShown = true

                // Paid VIP users get SignRewardDialog and others get SignRewardDialog2; both
                // report dismissal to this queue.
                val dialog: BaseToolbarPage = if (UserStatusHelper.instance.hasPaidVip()) {
                    val dialog = SignRewardDialog()
                    dialog.dismissListener = DialogDismissListener(this)
                    dialog
                } else {
                    val dialog = SignRewardDialog2()
                    dialog.dismissListener = DialogDismissListener(this)
                    dialog
                }
                val fm = activity?.supportFragmentManager
                fm?.let {
                    dialog.show(it, "signReward")
                }
                showing = true
            }
        } else if (type is Int && type == 2) {
            if (rewardShown) {
                flush()
                return
            }
            // rewardShown is set before the state check, so this reward counts as shown even when
            // the dialog is skipped; showing is set only when the dialog is.
            rewardShown = true
            if (act.isStateEnable) {
                val view = ReceiveRewardView(act)
                val dialog = Dialog(act, R.style.CenterDialogStyle)
                dialog.setContentView(view)
                view.setDialog(dialog)
                dialog.window?.let {
                    it.decorView.setPadding(AppUtils.dpToPx(act, 20), 0, AppUtils.dpToPx(act, 20), 0)
                    val p = it.attributes
                    p.width = act.resources.displayMetrics.widthPixels
                    it.attributes = p
                }
                dialog.setCancelable(false)
                dialog.setOnDismissListener(DialogDismissListener(this))
                if (act.isFinishing.not()) {
                    dialog.show()
                }
                showing = true
            }
        }
    }

}

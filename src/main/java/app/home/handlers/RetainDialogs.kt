/*
 * Decides whether to show a non-cancelable retention award dialog for a given screen and trigger
 * code, and shows it if so. The award info comes from UserStatusHelper. Nothing is shown when that
 * info is absent, when the caller is null, or when a saved flag says this user already received an
 * award of this total. popup_type is a comma-separated list of codes, and each branch pairs one
 * activity class with one code; some branches also require the passed type to match. Every
 * matching branch builds the same dialog and returns true.
 */
package app.home.handlers

import android.app.Activity
import android.app.Dialog
import android.content.Context
import app.core.CoreModule
import app.settings.UserSettings
import g.e.a.d.prompt.UserStatusHelper
import app.util3.AppUtils
import app.util3.tools.SharedPrefs
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.briraren.BriraRenActivity
import com.cylerix.android.novel.home.MainActivity
import com.cylerix.android.novel.read.view.ReadActivity
import com.cylerix.android.novel.wallet.view.TopUpActivity

object RetainDialogs {

    /**
     * JvmStatic makes this a static method for Java callers. activity is typed Any?, so any object
     * may be passed, but only five activity classes can lead to a dialog.
     */
    @JvmStatic
    fun showRetainDialog(
        activity: Any?,
        type: String
    ): Boolean {
        if (activity == null) return false
        // The current award snapshot; when none is loaded the method returns false.
        val retainAwardInfo = UserStatusHelper.retainAwardInfo.value
            ?: return false
        val settings = UserSettings.getInstance()
        // The key joins the user id with this combined value, so a user who received an award at
        // one total is still offered one whose total differs.
        val bonus = retainAwardInfo.bonus + retainAwardInfo.coupon_price
        val user_id = UserStatusHelper.instance.getUserId()
        // The award is stored per user and amount once it has been received
        val isReceivedBonus = SharedPrefs.getInstance(CoreModule.appContext).getBoolean("${user_id}SAVE_RETAIN_RECEIVE_$bonus", false)
        if (isReceivedBonus) return false
        // A null popup_type becomes an empty string, which splits into one empty entry, so no code
        // matches and the result is false. For "2000,2003" the list is ["2000","2003"]. Matching
        // is exact, so "2000, 2003" would yield " 2003" and the 2003 branch would never fire.
        val type_sign = (retainAwardInfo.popup_type ?: "").split(",")
        // Branches are tried in order and the first match wins. ReadActivity and MainActivity each
        // serve two codes, so for them the passed type picks the branch. The 2002, 2004 and 2005
        // branches ignore type and depend only on the class and popup_type.
        if (activity is ReadActivity && type == "2000" && type_sign.contains("2000")) {
            val activity1 = activity as Context
            val view = RetainAwardDialog(activity)
            val dialog = Dialog(activity, R.style.CenterDialogStyle)
            dialog.setContentView(view)
            view.setDialog(dialog)
            val window = dialog.window
            // dialog.window can be null; the dialog is then shown with the style's own size and
            // padding.
            if (window != null) {
                // 20 dp of horizontal decor padding inside a full-screen-wide window insets the
                // content on both sides. For example, if dpToPx returns 60 on a 1080 px screen,
                // the content gets 960 px.
                window.decorView.setPadding(
                    AppUtils.dpToPx(activity1, 20),
                    0,
                    AppUtils.dpToPx(activity1, 20),
                    0
                )
                val lp = window.attributes
                lp.width = activity1.resources.displayMetrics.widthPixels
                window.attributes = lp
            }
            // Back presses and outside touches do not dismiss it, so closing must come from code
            // holding the dialog, such as the view given it through setDialog.
            dialog.setCancelable(false)
            // Showing a dialog over a finishing Activity can fail with a bad window token, so show
            // is skipped then, yet the method still returns true.
            if (activity1 is Activity) {
                val isFinishing = activity1.isFinishing
                if (!isFinishing) {
                    dialog.show()
                }
            } else {
                dialog.show()
            }
            return true
        } else if (activity is ReadActivity && type == "2001" && type_sign.contains("2001")) {
            val activity1 = activity as Context
            val view = RetainAwardDialog(activity)
            val dialog = Dialog(activity, R.style.CenterDialogStyle)
            dialog.setContentView(view)
            view.setDialog(dialog)
            val window = dialog.window
            if (window != null) {
                window.decorView.setPadding(
                    AppUtils.dpToPx(activity1, 20),
                    0,
                    AppUtils.dpToPx(activity1, 20),
                    0
                )
                val lp = window.attributes
                lp.width = activity1.resources.displayMetrics.widthPixels
                window.attributes = lp
            }
            dialog.setCancelable(false)
            if (activity1 is Activity) {
                val isFinishing = activity1.isFinishing
                if (!isFinishing) {
                    dialog.show()
                }
            } else {
                dialog.show()
            }
            return true
        } else if (activity is NovelDetailsActivity && type_sign.contains("2002")) {
            val activity1 = activity as Context
            val view = RetainAwardDialog(activity)
            val dialog = Dialog(activity, R.style.CenterDialogStyle)
            dialog.setContentView(view)
            view.setDialog(dialog)
            val window = dialog.window
            if (window != null) {
                window.decorView.setPadding(
                    AppUtils.dpToPx(activity1, 20),
                    0,
                    AppUtils.dpToPx(activity1, 20),
                    0
                )
                val lp = window.attributes
                lp.width = activity1.resources.displayMetrics.widthPixels
                window.attributes = lp
            }
            dialog.setCancelable(false)
            if (activity1 is Activity) {
                val isFinishing = activity1.isFinishing
                if (!isFinishing) {
                    dialog.show()
                }
            } else {
                dialog.show()
            }
            return true
        } else if (activity is MainActivity && type == "2003" && type_sign.contains("2003")) {
            val activity1 = activity as Context
            val view = RetainAwardDialog(activity)
            val dialog = Dialog(activity, R.style.CenterDialogStyle)
            dialog.setContentView(view)
            view.setDialog(dialog)
            val window = dialog.window
            if (window != null) {
                window.decorView.setPadding(
                    AppUtils.dpToPx(activity1, 20),
                    0,
                    AppUtils.dpToPx(activity1, 20),
                    0
                )
                val lp = window.attributes
                lp.width = activity1.resources.displayMetrics.widthPixels
                window.attributes = lp
            }
            dialog.setCancelable(false)
            if (activity1 is Activity) {
                val isFinishing = activity1.isFinishing
                if (!isFinishing) {
                    dialog.show()
                }
            } else {
                dialog.show()
            }
            return true
        } else if (activity is BriraRenActivity && type_sign.contains("2004")) {
            val activity1 = activity as Context
            val view = RetainAwardDialog(activity)
            val dialog = Dialog(activity, R.style.CenterDialogStyle)
            dialog.setContentView(view)
            view.setDialog(dialog)
            val window = dialog.window
            if (window != null) {
                window.decorView.setPadding(
                    AppUtils.dpToPx(activity1, 20),
                    0,
                    AppUtils.dpToPx(activity1, 20),
                    0
                )
                val lp = window.attributes
                lp.width = activity1.resources.displayMetrics.widthPixels
                window.attributes = lp
            }
            dialog.setCancelable(false)
            if (activity1 is Activity) {
                val isFinishing = activity1.isFinishing
                if (!isFinishing) {
                    dialog.show()
                }
            } else {
                dialog.show()
            }
            return true
        } else if (activity is TopUpActivity && type_sign.contains("2005")) {
            val activity1 = activity as Context
            val view = RetainAwardDialog(activity)
            val dialog = Dialog(activity, R.style.CenterDialogStyle)
            dialog.setContentView(view)
            view.setDialog(dialog)
            val window = dialog.window
            if (window != null) {
                window.decorView.setPadding(
                    AppUtils.dpToPx(activity1, 20),
                    0,
                    AppUtils.dpToPx(activity1, 20),
                    0
                )
                val lp = window.attributes
                lp.width = activity1.resources.displayMetrics.widthPixels
                window.attributes = lp
            }
            dialog.setCancelable(false)
            if (activity1 is Activity) {
                val isFinishing = activity1.isFinishing
                if (!isFinishing) {
                    dialog.show()
                }
            } else {
                dialog.show()
            }
            return true
        } else if (activity is MainActivity && type == "2006" && type_sign.contains("2006")) {
            val activity1 = activity as Context
            val view = RetainAwardDialog(activity)
            val dialog = Dialog(activity, R.style.CenterDialogStyle)
            dialog.setContentView(view)
            view.setDialog(dialog)
            val window = dialog.window
            if (window != null) {
                window.decorView.setPadding(
                    AppUtils.dpToPx(activity1, 20),
                    0,
                    AppUtils.dpToPx(activity1, 20),
                    0
                )
                val lp = window.attributes
                lp.width = activity1.resources.displayMetrics.widthPixels
                window.attributes = lp
            }
            dialog.setCancelable(false)
            if (activity1 is Activity) {
                val isFinishing = activity1.isFinishing
                if (!isFinishing) {
                    dialog.show()
                }
            } else {
                dialog.show()
            }
            return true
        } else {
            return false
        }
    }
}

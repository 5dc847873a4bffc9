/*
 * Handles a list row's more button by opening BookEditDialog inside a full-width bottom Dialog,
 * except in edit mode. A LongRef made in the bind holds the last tap time, so a tap within 1500 ms
 * of the previous one is dropped. The dialog's choice goes through ItemSelectListener to the
 * adapter's listener.
 */
package app.jalrafen.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.novel.analytics.AgentHelper
import app.book.rack.dialog.BookEditDialog
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import kotlin.jvm.internal.Ref

class MoreClickListener(
    private val clickTimer: Ref.LongRef,
    private val adapter: BookListAdapter,
    private val holder: BookListAdapter.BookListViewHolder,
    private val info: BookInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The timer starts at 0 on each bind, so the first tap passes. Every tap resets it, even a
        // dropped one. For example, taps at 10000, 11000 and 12000 ms open the dialog only on the
        // first.
        val nowTimer: Long = SystemClock.elapsedRealtime() - clickTimer.element
        clickTimer.element = SystemClock.elapsedRealtime()
        if (nowTimer < 1500) {
            return
        }
        if (!adapter.editMode) {
            AgentHelper.getInstance().logBehaviorEvent("library_booklist_more_click")
            val dialog = BookEditDialog(holder.cover.context, info)
            dialog.setOnItemClickListener(ItemSelectListener(adapter, info))
            val context: Context? = holder.cover.getContext()
            val bottomDialog = Dialog(context!!, R.style.BottomDialogStyle)
            bottomDialog.setContentView(dialog)
            dialog.setDialog(bottomDialog)
            val win = bottomDialog.window
            win?.let {
                win.decorView.setPadding(0, 0, 0, 0)
                val lp = win.attributes
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                lp.gravity = Gravity.BOTTOM
                win.setAttributes(lp)
            }

            //避免Activity退出时依然弹出dialog
            if (context != null) {
                if (context !is Activity || !context.isFinishing)
                    bottomDialog.show()
            }
        }
    }

}

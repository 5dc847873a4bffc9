/*
 * A bottom dialog that previews a chapter and lets the user reopen it in the reader or confirm
 * exit with back presses. onCreate fills the title with the book name, or with the chapter title
 * when no book is set. It fills the body with the chapter content, or with chapter_part when the
 * content is empty. Back handling depends on backPressed and backPressedAgain, which are changed
 * by runnables posted on the views. Every click is logged before it acts.
 */
package app.home.handlers

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.app.Dialog
import app.novel.analytics.AgentHelper
import app.report.event.ModuleActionEvent
import app.util3.log.AppLog
import app.util3.toast.ToastUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.read.view.ReadActivity
import com.cylerix.android.novelcore.book.entity.BookChapterInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.config.entity.PopUpInfo

class ReadExitDialog(context: Context) : Dialog(context, R.style.BottomDialogStyle), View.OnClickListener {
    var chapter: BookChapterInfo? = null
    var bookId: Long = 0
    var book: BookInfo? = null
    var popUp: PopUpInfo? = null
    /**
     * Back releases are ignored until this is set; onCreate posts SetFlagTrueRunnable to run 250
     * ms after creation.
     */
    var backPressed: Boolean = false
    var backPressedAgain: Boolean = false
    var listener: ConfirmListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pressback_novel_content)
        val parent: LinearLayout = findViewById<LinearLayout>(R.id.parentLayout)!!
        parent.setOnClickListener(this)
        val rootLayout: FrameLayout = findViewById<FrameLayout>(R.id.rootLayout)!!
        rootLayout.setOnClickListener(this)
        val content: TextView = findViewById<TextView>(R.id.content)!!
        content.setOnClickListener(this)

        // The book name wins whenever book is non-null.
        findViewById<TextView>(R.id.title)!!.text = if (book == null) chapter?.chapter_title else book?.book_name
        findViewById<TextView>(R.id.content)!!.text = if (TextUtils.isEmpty(chapter?.chapter_content)) chapter?.chapter_part else chapter?.chapter_content
        findViewById<TextView>(R.id.title)!!.postDelayed(SetFlagTrueRunnable(this), 250)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            AppLog.log("调用keyback111")
            // The first qualifying release shows the press-again toast and arms backPressedAgain;
            // a second one before ClearFlagRunnable runs calls onConfirm.
            if (backPressed) {
                AppLog.log("调用keyback222")
                // 3秒内再次按返回键时回调确认监听
                if (backPressedAgain) {
                    AppLog.log("调用keyback333")
                    listener?.onConfirm()
                } else {
                    AppLog.log("调用keyback444")
                    ToastUtils.show(context.getString(R.string.back_msg_typeagain_d_common), 1)
                }
                backPressedAgain = true
                findViewById<TextView>(R.id.content)?.postDelayed(ClearFlagRunnable(this), 3000)
            }

        }
        // Every key event still reaches the base Dialog, whichever branch ran.
        return super.dispatchKeyEvent(event)
    }

    override fun onClick(v: View?) {
        // The click is logged for all three targets, including a plain dismiss via rootLayout; a
        // null popUp gives the string "null" as moduleId.
        val event2 = ModuleActionEvent()
        event2.moduleType = "returnKey"
        event2.path = "default"
        event2.moduleId = popUp?.popup_id.toString()
        event2.title = popUp?.popup_name
        event2.category = "bookText"
        event2.action = "click"
        event2.bookId = book!!.book_id
        AgentHelper.getInstance().logIggEvent(event2)
        when (v?.id) {
            R.id.parentLayout -> {
                dismiss()
                // Opens the reader at the chapter's sort value minus one, so sort 5 opens with 4.
                ReadActivity.startWithChapter(context, bookId, chapter?.sort!! - 1)
            }
            R.id.content -> {
                dismiss()
                ReadActivity.startWithChapter(context, bookId, chapter?.sort!! - 1)
            }
            R.id.rootLayout -> dismiss()
        }
    }

    companion object {
        const val TYPE_DEFAULT = 0
    }

}

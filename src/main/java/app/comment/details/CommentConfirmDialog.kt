/*
 * Modal dialog with publish, modify and close buttons. The constructor inflates its layout and
 * wires each button to a listener object that receives this dialog. The show helper displays it
 * and then widens its window to the full screen width. Callers set listener after construction for
 * the publish and modify actions.
 */
package app.comment.details

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cylerix.android.novel.R

class CommentConfirmDialog(var activity: Activity) :
    Dialog(activity, R.style.ReadSettingDialog) {

    @JvmField var listener: CommentConfirmListener? = null

    init {
        val view = activity.layoutInflater.inflate(
            R.layout.dialog_comment_sure,
            null
        )
        setContentView(view)
        findViewById<TextView>(R.id.tv_publish)?.setOnClickListener(CallbackDialogClickListener(this))
        findViewById<TextView>(R.id.tv_modify)?.setOnClickListener(ConfirmDialogClickListener(this))
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(DismissDialogClickListener(this))
    }

    companion object {
        @JvmStatic
        fun show(activity: Activity): CommentConfirmDialog {
            val dialog =
                CommentConfirmDialog(
                    activity
                )
            dialog.show()
            // The width is changed after show() and written back to the window so that the new
            // size is applied.
            val attrs = dialog.window!!.attributes
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window!!.attributes = attrs
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not dismiss the dialog; only its buttons can.
        setCancelable(false)
    }

    interface CommentConfirmListener {
        fun onPublish()
        fun onModify()
    }
}

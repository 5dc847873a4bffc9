/*
 * Drop-down menu with report and block rows, shown under an anchor view by the show helper. The
 * constructor inflates the layout, keeps both rows in public fields, sizes the window to its
 * content and wires each row to a menu click listener that receives this popup. Callers set
 * listener afterwards to handle report and block.
 */
package app.comment.details

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.cylerix.android.novel.R

class MoreActionsPopup(content: Context) : PopupWindow() {
    private var context: Context? = null
    @JvmField var reportLayout: LinearLayout? = null
    @JvmField var blockLayout: LinearLayout? = null

    @JvmField var listener: ActionListener? = null

    companion object {
        @JvmStatic
        fun show(context: Context, anchor: View): MoreActionsPopup {
            val popup = MoreActionsPopup(context)
            popup.showAsDropDown(anchor)
            return popup
        }
    }

    init {
        this.context = content
        val contentView = LayoutInflater.from(content).inflate(R.layout.view_report_popup, null, false)
        reportLayout = contentView.findViewById(R.id.ll_report) as LinearLayout?
        blockLayout = contentView.findViewById(R.id.ll_block) as LinearLayout?
        setContentView(contentView)
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        // Focus, outside touch and a non-null transparent background together let a tap outside or
        // a back press close the popup.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        reportLayout?.setOnClickListener(PositiveMenuClickListener(this))
        blockLayout?.setOnClickListener(NegativeMenuClickListener(this))
    }

    interface ActionListener {
        fun onReport()
        fun onBlock()
    }
}

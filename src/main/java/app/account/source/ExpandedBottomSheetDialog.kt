/*
 * Bottom-sheet dialog that opens fully expanded on a transparent container. Both setContentView
 * overloads remember the content view, and onStart uses that view's parent to reach the sheet
 * behaviour. If neither overload ran, onStart leaves the sheet as it is.
 */
package app.account.source

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ExpandedBottomSheetDialog(context: Context) : BottomSheetDialog(context, 0) {

    private var sheetView: View? = null

    override fun onStart() {
        super.onStart()
        val v = sheetView
        if (v != null) {
            // Make the sheet's container transparent and open it fully expanded
            val p = v.parent as View
            p.setBackgroundColor(Color.TRANSPARENT)
            // BottomSheetBehavior.from throws if the parent's layout params carry no
            // BottomSheetBehavior, so this relies on the content's direct parent being the sheet
            // container.
            val behavior = BottomSheetBehavior.from(p)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        this.sheetView = view
    }

    override fun setContentView(view: View, layoutParams: ViewGroup.LayoutParams?) {
        super.setContentView(view, layoutParams)
        this.sheetView = view
    }

}

/*
 * When the tip popup closes, resets the fragment's iv_tip icon to unselected.
 */
package app.book.rank.view

import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import com.cylerix.android.novel.R

class TipDismissListener(private val owner: MustReadFragment) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        owner.requireView().findViewById<AppCompatImageView>(R.id.iv_tip).isSelected =
            false
    }
}

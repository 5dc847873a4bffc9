/*
 * Runs when the rank filter popup closes: it clears the fragment's popup reference and restores
 * the two info icons, showing infoIcon and hiding infoIcon2.
 */
package app.book.rank.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import android.widget.PopupWindow
import com.cylerix.android.novel.R

class FilterDismissListener(private val owner: RankFragment) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        owner.popupHolder = null
        owner.requireView().findViewById<AppCompatImageView>(R.id.infoIcon).visibility =
            View.VISIBLE
        owner.requireView().findViewById<AppCompatImageView>(R.id.infoIcon2).visibility =
            View.GONE
    }
}

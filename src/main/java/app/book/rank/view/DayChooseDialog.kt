/*
 * A dialog for choosing a ranking time range. dayType holds 7, 30 or 0, and updateDayIcons shows
 * the check icon of the one that is set. Taps on the three rows and on the outer layout are
 * handled by separate listener classes that get this dialog. DayChangeListener.onDayChanged takes
 * a type value.
 */
package app.book.rank.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.app.Dialog
import com.cylerix.android.novel.R
import kotlinx.android.synthetic.main.dialog_rank_day_choose.*

class DayChooseDialog(context: Context) : Dialog(context, R.style.BottomDialogStyle) {

    // Defaults to 7. Set it before the first show(), since onCreate then calls updateDayIcons with
    // it.
    var dayType = 7

    var listener: DayChangeListener? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rank_day_choose)

        parentLayout.setOnClickListener(DialogDismissClickListener(this))
        day7Layout.setOnClickListener(SortOption7ClickListener(this))
        day30Layout.setOnClickListener(SortOption30ClickListener(this))
        dayAllLayout.setOnClickListener(SortOption0ClickListener(this))
        updateDayIcons()
    }

    // Shows the check icon of the selected range: 7 days, 30 days or all (0)
    fun updateDayIcons() {
        // Any value other than 7, 30 or 0 matches no branch and leaves the icons as they were.
        when (dayType) {
            7 -> {
                day7Icon.visibility = View.VISIBLE
                day30Icon.visibility = View.GONE
                dayAllIcon.visibility = View.GONE
            }
            30 -> {
                day7Icon.visibility = View.GONE
                day30Icon.visibility = View.VISIBLE
                dayAllIcon.visibility = View.GONE
            }
            0 -> {
                day7Icon.visibility = View.GONE
                day30Icon.visibility = View.GONE
                dayAllIcon.visibility = View.VISIBLE
            }
        }
    }

    interface DayChangeListener {
        fun onDayChanged(type: Int)
    }
}

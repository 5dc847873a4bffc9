/*
 * Reacts to a day choice from DayChooseDialog. A changed day is stored on the fragment, the filter
 * label is set for 7, 30 or 0 days, and the presenter reloads the list for the current rank type
 * without load-more.
 */
package app.book.rank.view

import android.widget.TextView
import app.rank.presenter.RankListPresenter
import com.cylerix.android.novel.R

class FilterSelectListener(private val owner: RankFragment) :
    DayChooseDialog.DayChangeListener {
    override fun onDayChanged(day: Int) {
        // Choosing the same day again does nothing, so no reload is issued.
        if (day != owner.lastDay) {
            owner.lastDay = day
            when (day) {
                // Any other day value leaves the label as it was but still triggers the reload
                // below.
                7 -> owner.requireView().findViewById<TextView>(R.id.filterNum)
                    .text = owner.activity?.getString(R.string.board_txt_recent7day)
                30 -> owner.requireView().findViewById<TextView>(R.id.filterNum)
                    .text = owner.activity?.getString(R.string.board_txt_recent30day)
                0 -> owner.requireView().findViewById<TextView>(R.id.filterNum)
                    .text = owner.activity?.getString(R.string.board_txt_alltime)
            }
            val presenter =
                owner.presenter as RankListPresenter<RankView>?
            presenter?.loadList(
                owner.rankType,
                day,
                false
            )
        }
    }
}

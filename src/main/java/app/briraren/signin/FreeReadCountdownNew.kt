/*
 * Counts down from sec, which CountDownTimer treats as milliseconds, in one-second ticks on a
 * BriraRenActivityNew. Each tick writes the three parts from TimeFormatter.formatDuration into the
 * hour, minute and second views, and the free-read hint layout is hidden when the timer finishes.
 */
package app.briraren.signin

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import app.novel.misc.TimeFormatter
import com.cylerix.android.novel.R
import com.cylerix.android.novel.briraren.BriraRenActivityNew

class FreeReadCountdownNew(private val activity: BriraRenActivityNew, sec: Long) :
    CountDownTimer(sec, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Remaining time is cut to whole seconds first, so 59,999 ms is formatted as 59.
        val date = TimeFormatter.formatDuration(millisUntilFinished / 1000)
        activity.findViewById<TextView>(R.id.tvCountdownHour).text = (date[0])
        activity.findViewById<TextView>(R.id.tvCountdownMinute).text = (date[1])
        activity.findViewById<TextView>(R.id.tvCountdownSecond).text = (date[2])
    }

    override fun onFinish() {
        activity.findViewById<LinearLayout>(R.id.lyFreeReadTimeHint).visibility = View.GONE
    }


}

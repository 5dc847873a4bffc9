/*
 * Formats a month-rolled date and a seconds count as hours, minutes and seconds; the constants
 * give milliseconds per minute, hour and day, with 86,400,000 per day fitting in Int.
 */
package app.novel.misc

import app.util3.tools.DateUtils as TimeUtil
import java.util.Calendar

object TimeFormatter {
    const val MILLIS_PER_MINUTE = 1000 * 60
    const val MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60
    const val MILLIS_PER_DAY = MILLIS_PER_HOUR * 24

    fun formatRolledMonth(months: Int): String {
        val calendar: Calendar = Calendar.getInstance()
        // roll changes only the month, so the year is kept: December rolled by 1 gives January of
        // the same year, and a day past the new month's end is cut back.
        calendar.roll(Calendar.MONTH, months)
        return TimeUtil.formatDate(calendar.timeInMillis, TimeUtil.FORMAT_DATE)
    }

    /**
     * diff is in seconds, and each part is zero-padded to two digits. For example, 3725 gives 01,
     * 02, 05; hours are not capped, so 360000 gives 100.
     */
    fun formatDuration(diff: Long): List<String> {
        val result: MutableList<String> = ArrayList<String>()
        val hour = diff / 60 / 60
        val min = diff / 60 % 60
        val second = diff % 60
        var hourStr = hour.toString() + ""
        var minStr = min.toString() + ""
        var secondStr = second.toString() + ""
        if (hour < 10) {
            hourStr = "0$hourStr"
        }
        if (min < 10) {
            minStr = "0$minStr"
        }
        if (second < 10) {
            secondStr = "0$secondStr"
        }
        result.add(hourStr)
        result.add(minStr)
        result.add(secondStr)
        return result
    }
}

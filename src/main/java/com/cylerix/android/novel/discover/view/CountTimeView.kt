/*
 * Shows a countdown as separate hour, minute and second fields. As a CardViewListener it forwards
 * stop and time-up to the optional countDownFun. setText splits incoming time text on colons and
 * fills the fields from the right.
 */
package com.cylerix.android.novel.discover.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.cylerix.android.novel.R
import kotlinx.android.synthetic.main.view_count.view.*
import app.discover.carousel.CardViewListener
import app.discover.carousel.CountDownFun
import app.promo.CountdownTimer
import java.util.Collections

class CountTimeView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0), CardViewListener {
    var countDownFun: CountDownFun? = null
    var countDown: CountdownTimer? = null

    /** Same timer as countDown. */
    var countDownTimer: CountdownTimer?
        get() = countDown
        set(value) {
            countDown = value
        }

    init {
        LinearLayout.inflate(context, R.layout.view_count, this)
    }

    override fun stop() {
        countDownFun?.stop()
    }

    /** The countdown reached zero: runs the time-up action, if one is set and not stopped. */
    override fun onFinish() {
        countDownFun?.timeUp()
    }

    /**
     * Type 4 picks green digit backgrounds and 5 orange; any other value leaves the backgrounds as
     * they were.
     */
    fun setBackgroud(backgroundType: Int) {
        /**   FREEDISCOUNT = 4; //背景绿
        DISCOUNT     = 5; //背景橙*/
        if (backgroundType == 4) {
            tvSecond.setBackgroundResource(R.drawable.shape_bg_count_down_digit_green)
            tvMinute.setBackgroundResource(R.drawable.shape_bg_count_down_digit_green)
            tvHour.setBackgroundResource(R.drawable.shape_bg_count_down_digit_green)
        } else if (backgroundType == 5) {
            tvSecond.setBackgroundResource(R.drawable.shape_bg_count_down_digit_orange)
            tvMinute.setBackgroundResource(R.drawable.shape_bg_count_down_digit_orange)
            tvHour.setBackgroundResource(R.drawable.shape_bg_count_down_digit_orange)
        }
    }

    private val separator = ":"

    override fun setText(time: String) {
        var times: List<String>
        // Reversing puts seconds first: "01:02:03" becomes 03, 02, 01, so each field is read from
        // the right.
        val split: List<String> = time.split(separator)
        if (split.size > 1) {
            times = split.toMutableList()
            Collections.reverse(times)
        } else {
            times = split.toList()
        }

        // Missing parts show "00": "45" sets seconds to 45 and both others to 00, and "02:03"
        // leaves the hour at 00. Parts beyond the third from the right are ignored.
        tvSecond.text = if (times.lastIndex >= 0) times[0] else "00"
        tvMinute.text = if (times.lastIndex >= 1) times[1] else "00"
        tvHour.text =  if (times.lastIndex >= 2) times[2] else "00"

    }
}

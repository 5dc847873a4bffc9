/*
 * Counts a duration down once per second on an Android Handler, pushing the remaining time as
 * "HH:MM:SS" text to the listener on each tick and calling its onFinish at zero. start splits the
 * milliseconds into hours, minutes and seconds and posts the first tick. Each tick then schedules
 * the next one, and stop removes any pending tick.
 */
package app.promo

import android.os.Handler
import android.os.Message
import app.discover.carousel.CardViewListener

class CountdownTimer(countBase: CardViewListener) {
    private var display: CardViewListener? = countBase
    private var hours: Int = 0
    private var minutes: Int = 0
    private var seconds: Int = 0
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Message code 1 is the only tick; other messages go straight to the superclass.
            if (msg.what == 1) {
                var incompleted = true
                // When seconds are at zero, a unit is borrowed from a larger field, so 1:00:00
                // becomes 0:59:59.
                if (seconds == 0) {
                    if (minutes != 0) {
                        minutes--
                        seconds = 59
                    } else if (hours != 0) {
                        hours--
                        minutes = 59
                        seconds = 59
                    } else {
                        // At 0:00:00 no further tick is posted, so the chain ends here.
                        incompleted = false
                        display?.onFinish()
                        removeMessages(1)
                    }
                } else {
                    seconds--
                }
                if (incompleted) {
                    var result = ""
                    // Each field is zero-padded to two digits, so 5 h 3 min 9 s gives "05:03:09".
                    // Hours above 99 print all their digits.
                    result = if (hours < 10) "$result" + "0" + hours else "$result" + hours
                    result = if (minutes < 10) "$result" + ":0" + minutes else "$result" + ":" + minutes
                    result = if (seconds < 10) "$result" + ":0" + seconds else "$result" + ":" + seconds
                    // Each tick schedules the next one 1000 ms later, which keeps the countdown
                    // running until it reaches zero.
                    val newMsg = obtainMessage(1)
                    sendMessageDelayed(newMsg, (1000).toLong()) // send message
                    display?.setText(result)
                }
            }
            super.handleMessage(msg)
        }
    }

    fun stop() {
        handler.removeMessages(1)
    }

    /**
     * 把倒计时总时间（灭秒）传递进来即可开始计时
     */
    fun start(time: Long) {
        // For example, 3725000 ms is 3725 s, which splits into 1 h, 2 min and 5 s. Any sub-second
        // remainder is dropped.
        val totalSeconds = time / 1000
        this.hours = (totalSeconds / 3600).toInt()
        this.minutes = ((totalSeconds - this.hours * 3600) / 60).toInt()
        this.seconds = (totalSeconds - this.hours * 3600 - this.minutes * 60).toInt()

        // Clearing pending ticks first means a second call to start restarts the count instead of
        // running two chains at once.
        handler.removeMessages(1)
        val msg = handler.obtainMessage(1)
        // The first tick already decrements, so 3725 s first shows "01:02:04".
        handler.sendMessageDelayed(msg, 10)
    }

}

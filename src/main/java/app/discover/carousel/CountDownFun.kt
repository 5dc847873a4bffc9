/*
 * Wraps the zero-time action so that it can be disarmed: stop sets a flag only this class can
 * write, and timeUp checks that flag before calling onTimeUp.
 */
package app.discover.carousel

/**
 * What to do when a CountTimeView's countdown reaches zero. stop() cancels it: onTimeUp is then no
 * longer called.
 */
abstract class CountDownFun {

    var stopped = false
        private set

    abstract fun onTimeUp()

    open fun stop() {
        stopped = true
    }

    /** Called by the countdown view at zero; does nothing once stopped. */
    fun timeUp() {
        if (!stopped) {
            onTimeUp()
        }
    }
}

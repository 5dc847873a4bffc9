/*
 * Countdown display contract: only setText must be implemented, and the other four hooks default
 * to doing nothing.
 */
package app.discover.carousel

/**
 * A view that shows a running countdown (CountdownTimer calls setText each second and onFinish at
 * zero).
 */
interface CardViewListener {

    fun setText(text: String)

    fun onFinish() {}

    fun stop() {}

    fun onRecycle() {}

    fun onViewReset() {}
}

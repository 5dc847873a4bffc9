/*
 * Runs per-view countdowns toward a SystemClock.elapsedRealtime deadline, reporting seconds left
 * and "HH:MM:SS" text through a Callback. Tasks are keyed by view, so starting again on a view
 * replaces its earlier countdown. A single one-second interval stream, observed on the main
 * thread, runs while any task exists. The ticking flag stops a second stream from starting, and
 * doFinally clears it once takeWhile sees an empty map.
 */
package app.countdown

import android.os.SystemClock
import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object CountdownManager {
    interface Callback {
        fun onTick(remainingSeconds: Long, text: String?)

        fun onCancel()

        fun onFinish()
    }

    @JvmField
    val tasks = HashMap<View, CountdownTask?>()

    private var ticking = false

    data class CountdownTask(val bizId: Long, val endElapseTime: Long, val callback: Callback?) {
        override fun toString(): String {
            return StringBuilder("OneSecondTask(bizId=").append(bizId)
                .append(", endElapseTime=").append(endElapseTime)
                .append(", callback=").append(callback).append(')').toString()
        }
    }

    /**
     * 开启监听事件
     *
     * @param tv 控件
     * @param bizId  业务标识
     * @param endElapseTime  结束时间
     * @param callback
     */
    fun start(tv: View, bizId: Long, endElapseTime: Long, callback: Callback?) {
        cancel(tv)

        // A deadline already reached gets onTick(0, null) at once and no task is stored.
        if (endElapseTime - SystemClock.elapsedRealtime() <= 0) {
            callback?.onTick(0, null)
        } else {
            val task = CountdownTask(bizId, endElapseTime, callback)

            tasks[tv] = task

            // This immediate tick means the first display does not wait a full second.
            tick(tv, task)

            if (!ticking) {
                ticking = true
                Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeWhile { tasks.isNotEmpty() }
                    .doFinally { ticking = false }
                    .subscribe(ExposureSubscriber())
            }
        }
    }

    /**
     * 每秒更新状态
     */
    fun tick(tv: View?, task: CountdownTask?) {
        val endElapseTime = task?.endElapseTime ?: 0L
        val nowElapseTime = SystemClock.elapsedRealtime()
        // A finished task is removed before its final onTick(0, null) call. A null task counts as
        // end time 0, so it is removed too.
        if (endElapseTime <= nowElapseTime) {
            tasks.remove(tv)
            task?.callback?.onTick(0, null)
        } else {
            // Whole seconds are split into hours, minutes and seconds. For example, 3725000 ms
            // left is 3725 s, which is 62 min, giving "01:02:05". Hours beyond 99 print with more
            // digits.
            val seconds = (endElapseTime - nowElapseTime) / 1000
            val scale = 60L

            val minutes = seconds / scale

            val hours = minutes / scale
            val dMinute = minutes % scale
            val dSecond = seconds % scale
            task?.callback?.onTick(seconds, String.format("%02d", hours) + String.format(":%02d", dMinute) +String.format(":%02d", dSecond))
        }
    }

    /**
     * Tick All
     */
    fun tickAll() {
        // This walks a snapshot copy of the map and calls onCancel on each callback, leaving every
        // task in the map.
        for ((key, _) in tasks.toList()) {
            val task = tasks[key]
            task?.let {
                task.callback?.onCancel()
            }
        }
    }

    /**
     * 取消一个事件
     *
     * @param view
     */
    fun cancel(view: View) {
        // Removing the task stops further ticks for that view without calling any callback.
        tasks.remove(view)
    }

}

/*
 * Horizontal list that scrolls itself on a timer and rebuilds taps from raw touch events.
 * startAutoScroll subscribes an Rx interval (first tick after 1000 ms, then every 50 ms, delivered
 * on the main thread) to AutoScrollTickConsumer, but only when setAutoOpen enabled it and no timer
 * is running; refresh disposes and restarts it. onTouchEvent marks touching, remembers the child
 * under a DOWN, turns a short, still press into performClick on UP or CANCEL, and then starts a
 * second interval (1000 ms, then every 600 ms) handled by AutoScrollStopConsumer. The state fields
 * are public so those consumers can read and change them.
 */
package com.cylerix.android.novel.book.cheap

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.countdown.AutoScrollStopConsumer
import app.countdown.AutoScrollTickConsumer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CheapHorizontalRecyclerView(
    context: Context,
    attributes: AttributeSet
) : RecyclerView(context, attributes) {

    /**
     * 记录当前RecyclerView的状态
     */
    @JvmField
    var touching: Boolean = false

    /**
     * 驱动自动播放的定时器
     */
    @JvmField
    var autoScrollDisposable: Disposable? = null

    /**
     * 设置是否启用自动滑动
     */
    @JvmField
    var autoOpenEnabled = false
    /**
     * Only stores the flag; it takes effect at the next startAutoScroll and does not stop a timer
     * that is already running.
     */
    fun setAutoOpen(flag: Boolean) {
        autoOpenEnabled = flag
    }


    /**
     * 是否已请求自动滑动
     */
    @JvmField
    var autoScrolling = false

    /**
     * 抬手后启动的定时器
     */
    @JvmField
    var flingDisposable: Disposable? = null
    private var handler: Handler = Handler(Looper.getMainLooper())
    private var moveCount: Int = 0
    private var pressTime: Long = 0L
    private var pressedView: View? = null

    /**
     * Restarts auto-scroll from scratch (after new books are bound).
     */
    fun refresh() {
        // Disposing and nulling is required because startAutoScroll only subscribes when the field
        // is null.
        autoScrollDisposable?.dispose()
        autoScrollDisposable = null
        startAutoScroll()
    }

    /**
     * 自动驱动滑动
     */
    fun startAutoScroll() {
        // Set even when auto-scroll is disabled, so it records the request, not whether a timer is
        // running.
        autoScrolling = true
        if (autoScrollDisposable == null && autoOpenEnabled) {
            autoScrollDisposable =
                Observable.interval(1000L, 50L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AutoScrollTickConsumer(this))
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Sent on every event so an enclosing scrolling parent cannot take over drags that start
        // on this list.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }


    override fun onTouchEvent(e: MotionEvent?): Boolean {
        //触摸时清除Handler中待执行的回调
        handler.removeCallbacksAndMessages(null)
        if (e?.actionMasked == MotionEvent.ACTION_UP || e?.actionMasked == MotionEvent.ACTION_CANCEL) {

            // A tap means at most 5 MOVE events and under 100 ms since DOWN: a release after 80 ms
            // with 3 moves clicks, one after 120 ms does not.
            if (moveCount <= 5 && SystemClock.elapsedRealtime() - pressTime < 100) {
                pressedView?.performClick()
            }

            //抬手或取消后重新启动定时器
            flingDisposable?.dispose()
            // The old timer is disposed first so repeated releases never leave two stop timers
            // running.
            flingDisposable =
                Observable.interval(1000L, 600L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AutoScrollStopConsumer(this))
        } else {
            touching = true
            if (e != null && e.actionMasked == MotionEvent.ACTION_DOWN) {
                //用于记录点击事件
                pressedView = null
                moveCount = 0
                pressTime = SystemClock.elapsedRealtime()
                val view = findChildViewUnder(e.x, e.y)
                view?.let { child ->
                    if (child.isClickable) {
                        //子View可以直接被点击
                        pressedView = child
                    } else if (child is ViewGroup) {
                        //按照ViewGroup处理
                        val view0 = child.getChildAt(0)
                        // For a non-clickable group, child 0 matches when the touch y lies between
                        // its top and bottom; a visible child 1 is checked afterwards and
                        // overrides it, so the later match wins.
                        if (view0 != null && e.y >= view0.top && e.y <= view0.bottom) {
                            pressedView = view0
                        }
                        val view1 = child.getChildAt(1)
                        if (view1 != null && view1.visibility == View.VISIBLE && e.y >= view1.top && e.y <= view1.bottom) {
                            pressedView = view1
                        }
                    }
                }
            } else if (e?.actionMasked == MotionEvent.ACTION_MOVE) {
                // Only the number of MOVE events is counted, not the distance moved.
                moveCount++
            }
        }
        // The event still reaches RecyclerView so dragging and flinging work; the click above is
        // in addition.
        return super.onTouchEvent(e)
    }
}

/*
 * Claims every touch event by returning true, so the attached view's own touch handling, such as
 * scrolling, never runs.
 */
package com.cylerix.android.novel.vip.view

import android.view.MotionEvent
import android.view.View

class ConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}

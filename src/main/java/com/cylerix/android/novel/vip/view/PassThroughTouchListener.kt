/*
 * Returns false for every touch event, so the attached view keeps handling touches, such as
 * scrolling, as usual.
 */
package com.cylerix.android.novel.vip.view

import android.view.MotionEvent
import android.view.View

class PassThroughTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }
}

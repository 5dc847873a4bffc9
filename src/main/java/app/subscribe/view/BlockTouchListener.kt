/*
 * Intercepts every touch on its RecyclerView, so no item view receives one.
 */
package app.subscribe.view

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class BlockTouchListener : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        return true
    }
}

package app.subscribe.view

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class BlockTouchListener : RecyclerView.y() {
    override fun b(rv: RecyclerView, e: MotionEvent): Boolean {
        // Returns true for every event, whatever the RecyclerView or MotionEvent.
        return true
    }
}

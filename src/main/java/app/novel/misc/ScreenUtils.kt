/*
 * Gives the display size in pixels from the context's DisplayMetrics, and tests whether a view
 * shows on screen.
 */
package app.novel.misc

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View

object ScreenUtils {
    fun getScreenSize(context: Context): Point {
        val display: DisplayMetrics = context.getResources().displayMetrics
        return Point(display.widthPixels, display.heightPixels)
    }

    fun isViewVisible(context: Context, target: View?): Boolean {
        if (target == null) {
            return false
        }

        val size = getScreenSize(context)
        val rect = Rect(0, 0, size.x, size.y)
        val location = IntArray(2)
        target.getLocationInWindow(location)
        // getLocalVisibleRect overwrites rect and reports whether any part of target is visible; a
        // null target counts as not visible.
        return target.getLocalVisibleRect(rect)
    }
}

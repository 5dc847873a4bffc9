/*
 * Draws a vertical LinearLayout whose lower edge is curved. A circle with a 500dp radius is placed
 * so its lowest point touches the view's bottom, and everything outside it is filled with the c2
 * colour over a transparent background.
 */
package com.cylerix.android.novel.giftexchange.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.Region
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.util2.AppUtils
import com.cylerix.android.novel.R

class GiftExchangeArcLinearLayout : LinearLayout {
    val NUM_500 = 500
    val RADIUS: Float = AppUtils.dpToPx(500f).toFloat()
    val BG_COLOR: Int = ContextCompat.getColor(getContext(), R.color.color_bg_c2)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        setBackgroundColor(Color.TRANSPARENT)
        orientation = VERTICAL
        // Bottom padding is the height of the arc spanning the screen width
        val screenWidth = AppUtils.getScreenWidth()
        // This padding is the arc height R - sqrt(R² - (w/2)²). With R=1000px and w=1200px it is
        // 1000 - 800 = 200px, which keeps children above the curve at the edges.
        setPadding(0, 0, 0,
            (RADIUS - Math.sqrt((RADIUS * RADIUS - screenWidth * screenWidth / 4f).toDouble())).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.save()
        // Fill everything outside the circle so the bottom edge is curved
        val path = Path()
        path.addCircle(width / 2f, (height - RADIUS), RADIUS, Path.Direction.CCW)
        canvas?.clipPath(path, Region.Op.DIFFERENCE)
        canvas?.drawColor(BG_COLOR)
        canvas?.restore()
    }
}

/*
 * Draws a two-tone background. The whole view is filled with BG_COLOR, then only the part outside
 * a large circle touching the bottom centre is painted over with BG_CENTER_COLOR. The corners
 * below the arc therefore differ from the region inside the circle. Bottom padding equal to the
 * arc's depth across the screen width keeps children above the arc.
 */
package com.cylerix.android.novel.briraren

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.util2.AppUtils
import com.cylerix.android.novel.R
import kotlin.math.sqrt

class BriraRenArcRelativeLayout(
    context: Context,
    set: AttributeSet?,
) : RelativeLayout(context, set) {

    val NUM_500 = 500
    val RADIUS = AppUtils.dpToPx(NUM_500.toFloat()).toFloat() //半径dp
    val BG_COLOR = resources.getColor(R.color.color_bg_c1)
    val BG_CENTER_COLOR = resources.getColor(R.color.color_bg_c1_1)

    init {
        //底部往上
        val sW = AppUtils.getScreenWidth()
        // Depth of the arc at the screen edges, RADIUS - sqrt(RADIUS² - (width/2)²).
        val padding =
            (RADIUS - sqrt((RADIUS * RADIUS - sW * sW / 4.0.toFloat()).toDouble())).toInt() // 底部切掉弦，往上padding切掉部分的高度
        setPadding(0, 0, 0, padding)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.save()

        canvas?.drawColor(BG_COLOR)

        val circlePath: Path = Path()
        //画个圆
        circlePath.addCircle(width / 2f, height - RADIUS, RADIUS, Path.Direction.CCW)
        // After the full fill, this clip lets the second colour land only outside the circle;
        // restore then drops the clip.
        canvas?.clipPath(circlePath, Region.Op.DIFFERENCE);
        canvas?.drawColor(BG_CENTER_COLOR)

        canvas?.restore()
    }

}

/*
 * Paints BG_COLOR only outside a large circle whose lowest point touches the bottom centre of the
 * view. This fills the two bottom corners below an upward-curving arc and leaves the rest
 * transparent. The init block adds bottom padding equal to the arc's depth at the screen edges, so
 * children sit above the arc.
 */
package com.cylerix.android.novel.briraren

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.Region
import android.util.AttributeSet
import android.widget.LinearLayout
import app.util2.AppUtils
import com.cylerix.android.novel.R
import kotlin.math.sqrt

class ArcLinearLayout(
    context: Context,
    set: AttributeSet?,
) : LinearLayout(context, set) {

    val NUM_500 = 500
    val RADIUS = AppUtils.dpToPx(NUM_500.toFloat()).toFloat() //半径dp
    val BG_COLOR = resources.getColor(R.color.color_bg_c1)

    init {
        setBackgroundColor(Color.TRANSPARENT)
        orientation = VERTICAL
        //底部往上
        val sW = AppUtils.getScreenWidth()
        // Sagitta of a chord as wide as the screen: with RADIUS 1000px and width 1080px, 1000 -
        // sqrt(1000000 - 291600) ≈ 158px.
        val padding =
            (RADIUS - sqrt((RADIUS * RADIUS - sW * sW / 4.0.toFloat()).toDouble())).toInt() // 底部切掉弦，往上padding切掉部分的高度
        setPadding(0, 0, 0, padding)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.save()
        val circlePath: Path = Path()
        //画个圆
        circlePath.addCircle(width / 2f, height - RADIUS, RADIUS, Path.Direction.CCW)
        // DIFFERENCE keeps drawing outside the circle centred RADIUS above the bottom edge; save
        // and restore stop this clip from reaching later drawing.
        canvas?.clipPath(circlePath, Region.Op.DIFFERENCE);
        canvas?.drawColor(BG_COLOR)

        canvas?.restore()
    }

}

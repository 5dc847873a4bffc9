/*
 * Draws a horizontal progress bar. A rounded background track always spans the whole view. When
 * the fraction is above zero, a round cap is drawn at each end with a gradient rectangle between
 * them. setProgress stores the fraction and schedules a redraw, and onDraw reads the fraction on
 * every pass.
 */
package com.cylerix.android.novel.utils.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.cylerix.android.novel.R

class LineProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    val progressPaint = Paint()
    val backgroundPaint = Paint()
    /**
     * Share of the width to fill, since the filled end sits at width * progressFraction. A value
     * of 1 fills the view, and zero or below draws only the track.
     */
    var progressFraction: Float = 0F
    init {
        progressPaint.isAntiAlias = true
        backgroundPaint.isAntiAlias = true
        // The track colour is set once here, while the progress colours are reassigned on every
        // draw.
        backgroundPaint.color = resources.getColor(R.color.color_bg_c2)
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mRectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas?.drawRoundRect(mRectF, width.toFloat() / 2, width / 2.toFloat(), backgroundPaint)
        if (progressFraction <= 0)
            return
        var r = height / 2.toFloat()
        progressPaint.color = resources.getColor(R.color.color_bg_c7_1_s)
        canvas?.drawCircle(r, r, r, progressPaint)
        progressPaint.color = resources.getColor(R.color.color_bg_c7_1_e)
        // Example: width 200, height 10 and fraction 0.5 give r = 5. The end cap is then centred
        // at x = 95, so its right edge reaches x = 100, half the width.
        canvas?.drawCircle(width * progressFraction - r, r, r, progressPaint)
        val mRectt  = RectF(r, 0f, width * progressFraction - r, height.toFloat())
        // The gradient runs from x 0 to the rectangle's right edge, so the start colour lies at
        // the left cap and the end colour at the right cap.
        val mLinearGradient = LinearGradient(0f, 0f, mRectt.right, 0f, resources.getColor(R.color.color_bg_c7_1_s), resources.getColor(R.color.color_bg_c7_1_e), Shader.TileMode.CLAMP)
        progressPaint.shader = mLinearGradient
        canvas?.drawRect(mRectt, progressPaint)
    }

    fun setProgress(progress: Float) {
        this.progressFraction = progress
        // postInvalidate may be called from a non-UI thread, and the new fraction appears on the
        // next draw.
        postInvalidate()
    }

}

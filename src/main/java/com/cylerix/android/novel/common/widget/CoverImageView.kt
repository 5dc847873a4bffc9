/*
 * Draws a book cover over a backing shape, which is either a rounded rectangle or a circle,
 * optionally with a centred not-loaded logo and, on API 23 and later, a foreground drawable. The
 * constructor reads the styled attributes once and picks one of six placeholder colours at random.
 * onSizeChanged records the size and builds the rectangle that onDraw fills. onDraw paints the
 * backing shape and the logo first, then lets the image view draw the bitmap on top. onMeasure can
 * derive the height from the width.
 */
package com.cylerix.android.novel.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.cylerix.android.novel.R
import java.util.Random

class CoverImageView(context: Context, attributeSet: AttributeSet?) :AppCompatImageView(context,attributeSet, 0) {


    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Read only in onMeasure, so a change takes effect on the next measure pass.
     */
    var useRatio = false

    /**
     * Height-to-width factor used when useRatio is set: a 100 px width measures to a 143 px
     * height.
     */
    private val ratio = 1.43F

    private lateinit var rectF: RectF

    private val paint = Paint()

    //随机选择占位背景色：color_not_load_1 ~ color_not_load_6
    private var placeholderType = 0

    private var cornerRadius = 0F
    private var showLogo = false
    private var circle = false
    private var foregroundEnabled = false
    private var foregroundDrawable: Drawable? = null

    init {
        paint.isAntiAlias = true
        val path = Path()

        // nextInt(6) yields 0 to 5; onDraw maps 0 to 4 to the first five not-loaded colours and 5
        // to the sixth, so each view keeps one colour for its lifetime.
        placeholderType = Random().nextInt(6)
        context.obtainStyledAttributes(attributeSet, R.styleable.CoverImageView).let {
            cornerRadius  = it.getDimension(3, 0f)
            // A zero radius, whether given or absent, falls back to the dp_10 dimension.
            if(cornerRadius == 0F){
                cornerRadius = resources.getDimension(R.dimen.dp_10)
            }
            showLogo = it.getBoolean(2,true)
            circle = it.getBoolean(0,false)
            foregroundEnabled = it.getBoolean(1,true)
            // The foreground property needs API 23, so older devices get no foreground; when no
            // drawable is given, the ripple mask resource is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && foregroundEnabled) {
                foregroundDrawable = it.getDrawable(4)
                if (foregroundDrawable != null) {
                    foreground = foregroundDrawable
                } else {
                    foreground = resources.getDrawable(R.drawable.ripple_bg_mask_c4_y10)
                }
            }
        }

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onDraw(canvas: Canvas) {
        if (drawable == null) {
            when (placeholderType) {
                0 -> {
                    paint.color = resources.getColor(R.color.color_not_load_1)
                }
                1 -> {
                    paint.color = resources.getColor(R.color.color_not_load_2)
                }
                2 -> {
                    paint.color = resources.getColor(R.color.color_not_load_3)
                }
                3 -> {
                    paint.color = resources.getColor(R.color.color_not_load_4)
                }
                4 -> {
                    paint.color = resources.getColor(R.color.color_not_load_5)
                }
                else -> {
                    paint.color = resources.getColor(R.color.color_not_load_6)
                }
            }
        } else {
            // Once an image is set, the backing shape is painted transparent.
            paint.color = resources.getColor(R.color.transparent)
        }
        if (circle) {
            // Centred circle whose radius is half the width, whatever the height.
            canvas?.drawCircle(viewWidth/2F, viewHeight/2F, viewWidth/2F, paint)
        } else {
            canvas?.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
        }

        // The logo is drawn whether or not an image is set; super.onDraw later paints the image
        // over it.
        if (showLogo) {
            // Portrait or square views get a logo half the width, landscape ones a quarter: a 200
            // by 286 view gets a 100 px logo offset to (50, 93).
            val iconWidth = if (viewWidth <= viewHeight) {
                viewWidth / 2
            } else {
                viewWidth / 4
            }

            canvas?.translate(
                (viewWidth - iconWidth) / 2F,
                (viewHeight - iconWidth) / 2F
            )

            val logo = resources.getDrawable(R.drawable.ic_svg_logo_not_loaded)
            logo.setBounds(0, 0, iconWidth, iconWidth)
                canvas?.let {
                logo.draw(it)
            }

            // Undoes the translation so super.onDraw draws the image from the view origin.
            canvas?.translate(
                -(viewWidth - iconWidth) / 2F,
                -(viewHeight - iconWidth) / 2F
            )
        }


        // Called last so the image covers the placeholder shape and logo.
        super.onDraw(canvas)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (useRatio) {
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            var widthSpec = widthMeasureSpec
            // Only the height is replaced, with an EXACTLY spec; the width spec passes through
            // unchanged, whatever its mode.
            val heightSpec =
                MeasureSpec.makeMeasureSpec((widthSize * ratio).toInt(), MeasureSpec.EXACTLY)//宽度*比例 = 高度
            super.onMeasure(widthSpec, heightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        viewWidth = width
        viewHeight = height
        // Rebuilt on every size change so the rounded rectangle always spans the full view bounds.
        rectF = RectF(0F, 0F, width.toFloat(), height.toFloat())
    }

}

/*
 * Draws a circular avatar. A disc in the border color is always drawn. While `diy` is true, an
 * inner disc in a seed-chosen palette color is drawn inside it, holding either the name's first
 * letter in white or a downsampled logo bitmap. `bind` first clears the drawable, which turns
 * `diy` off through the `setImageDrawable` override, then turns it back on, stores the name and
 * color, and asks for a redraw. Any drawable later set through `setImageDrawable`, such as one the
 * image loader delivers, turns `diy` off again, so only the border and the image show. The logo is
 * decoded the first time it is needed and then kept for reuse.
 */
package com.cylerix.android.novel.account.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.cylerix.android.novel.R

import app.util3.AppUtils as NetworkUtils
import app.novel.image.ImageLoader
import app.novel.misc.NovelHelper
import app.util2.AppUtils

import kotlin.math.min

class CircleImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {
    var name: String? = null
    private var colorSeed: Long = 0L
    /**
     * When true, `onDraw` paints the colored disc with the initial or the logo; `setImageDrawable`
     * resets it to false.
     */
    private var diy: Boolean = true
    private val paint = Paint()
    private var borderColor = Color.parseColor("#80ffffff")
    /**
     * Palette picked by `colorSeed` in `bind`; its size sets the modulus used there.
     */
    private val colors = arrayOf(Color.parseColor("#D679FB"), Color.parseColor("#4BB5C4"), Color.parseColor("#FD66AF"), Color.parseColor("#69B6FC"), Color.parseColor("#F277D0"), Color.parseColor("#FDAD69"))

    private var circleColor = colors[0]
    private var initial = ""
    private var logoBitmap: Bitmap? = null

    init {
        paint.isAntiAlias = true
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    fun bind(imageUrl: String?, fullName: String?, isOnline: Boolean?, newColorSeed: Long) {
        setImageDrawable(null)
        diy = true
        name = fullName?.trim()
        colorSeed = newColorSeed
        NetworkUtils.getNetworkAvailableState(context)
        // Maps the seed to a palette index. With 6 colors, seed 7 gives ((7%6)+6)%6 = 1 and seed -1
        // gives ((-1%6)+6)%6 = 5.
        circleColor = colors[((colorSeed % colors.size + colors.size) % colors.size).toInt()]

        // The name is already trimmed, so "  bob" gives "B". A null or blank name gives "", which
        // makes `onDraw` draw the logo instead of a letter.
        initial = if (name?.isNotEmpty() == true) name!!.substring(0, 1).toUpperCase() else ""
        postInvalidate()
        if (!imageUrl.isNullOrEmpty()) {
            ImageLoader.load(context, NovelHelper.instance.getImageUrl(imageUrl)).into(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = borderColor
        // Radius is half the smaller side, and every circle is centred at (radius, radius); a
        // 100x80 view gives radius 40 and centre (40,40).
        val radius = (min(measuredWidth, measuredHeight) / 2).toFloat()
        canvas?.drawCircle(radius, radius, radius, paint)
        if (diy) {
            // The inner disc is inset by `paddingTop`, leaving a ring of border color that wide;
            // radius 50 with padding 4 gives an inner radius of 46.
            val r = radius - paddingTop
            paint.color = circleColor
            canvas?.drawCircle(radius, radius, r, paint)

            paint.color = Color.WHITE
            // Text is half the view width tall. It is centred horizontally by its measured width,
            // and the baseline sits at two-thirds of the width; width 90 gives size 45 and
            // baseline 60.
            paint.textSize = measuredWidth / 2f
            if (initial.isNotEmpty()) {
                val startX: Float = measuredWidth / 2f - paint.measureText(initial) / 2
                val startY: Float = measuredWidth * 2f / 3f
                canvas?.drawText(initial, startX, startY, paint)
            } else {
                if (logoBitmap == null) {
                    try {
                        //target Size
                        val windowWidth = measuredWidth * 3 / 5
                        val windowHeight = measuredWidth * 3 / 5

                        //decode image size only
                        val options = BitmapFactory.Options()
                        val appResources: Resources = AppUtils.getApplication().resources
                        var inSampleSize = 1
                        // A bounds-only decode fills outWidth and outHeight without allocating
                        // pixels.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeResource(appResources, R.drawable.logo_portrait, options)

                        //Find the correct scale value
                        var height: Int = options.outHeight
                        var width: Int = options.outWidth
                        // Halves the size and doubles the sample size until the logo fits; a
                        // 240x240 logo with a 60 target goes 120 (2), then 60 (4), so inSampleSize
                        // is 4.
                        while (height > windowHeight || width > windowWidth) {
                            height = height shr 1
                            width = width shr 1
                            inSampleSize = inSampleSize shl 1
                        }

                        //decode with inSampleSize
                        options.apply {
                            this.inSampleSize = inSampleSize
                            this.inJustDecodeBounds = false
                        }
                        // The real decode uses the computed sample size. If decoding throws, the
                        // trace is printed and `logoBitmap` stays null, so decoding is tried again
                        // on the next draw.
                        logoBitmap = BitmapFactory.decodeResource(appResources, R.drawable.logo_portrait, options)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                logoBitmap?.let {
                    val height: Int = it.height
                    val width: Int = it.width
                    // Centres the bitmap using the width for both axes, which matches the circle
                    // on a square view.
                    val y: Int = measuredWidth / 2 - height / 2
                    val x: Int = measuredWidth / 2 - width / 2
                    canvas?.drawBitmap(it, x.toFloat(), y.toFloat(), paint)
                }
            }
        }
        // Runs last, so any drawable is painted over the custom circles.
        super.onDraw(canvas)
    }

    fun setBorderColor(borderColor: Int) {
        this.borderColor = borderColor
    }

    /**
     * Forces the drawn fallback on or off; a later `setImageDrawable` call sets it back to false.
     */
    fun setDiy(diy: Boolean) {
        this.diy = diy
        postInvalidate()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        diy = false
        super.setImageDrawable(drawable)
    }
}

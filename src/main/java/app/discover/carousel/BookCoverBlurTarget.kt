/*
 * Loads a cover bitmap through Glide at a requested 25x25 size, then blurs it on the device with
 * RenderScript before showing it. When the bitmap arrives, it is shrunk to at most 100 pixels per
 * side, blurred into a second bitmap and cached in the carousel's bitmapCache under cacheKey.
 * Finally it is cross-faded into the target ImageView.
 */
package app.discover.carousel

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.widget.ImageView
import app.novel.webview.BaseActivity
import app.util2.AppUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.SoftReference
import kotlin.jvm.internal.Ref

class BookCoverBlurTarget(private val carousel: BlurCarouselView, private val activityRef: Ref.ObjectRef<BaseActivity>, private val imageView: ImageView, private val cacheKey: String) : SimpleTarget<Bitmap>(25, 25) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // The blur runs only while the carousel has a context and the activity held in
            // activityRef is neither finishing nor destroyed; otherwise the loaded bitmap is
            // dropped and nothing is cached.
            if (carousel.context != null && !activityRef.element.isFinishing && !activityRef.element.isDestroyed) {
                val context = imageView.context
                val originWidth = resource.width
                val originHeight = resource.height
                // scale down to at most 100x100 before blurring
                val targetWidth = if (100 < originWidth) 100 else originWidth
                // Each side is capped at 100 on its own, so a 300x80 resource becomes 100x80.
                val targetHeight = if (100 < originHeight) 100 else originHeight
                val blurBitmap = Bitmap.createScaledBitmap(resource, targetWidth, targetHeight, false)
                // A second bitmap gives the blur a separate output buffer, so input and output
                // allocations never share pixels.
                val rePickBitmap = Bitmap.createBitmap(blurBitmap)
                val rs = RenderScript.create(context)
                val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                val allIn = Allocation.createFromBitmap(rs, blurBitmap)
                val allOut = Allocation.createFromBitmap(rs, rePickBitmap)
                // ScriptIntrinsicBlur accepts radii above 0 and up to 25; 15 is inside that range.
                script.setRadius(15f)
                script.setInput(allIn)
                script.forEach(allOut)
                allOut.copyTo(rePickBitmap)
                // The RenderScript objects are destroyed only after copyTo has written the result
                // into rePickBitmap.
                allIn.destroy()
                allOut.destroy()
                script.destroy()
                rs.destroy()
                // The soft reference lets the garbage collector reclaim the blurred bitmap under
                // memory pressure.
                carousel.bitmapCache.put(cacheKey, SoftReference(rePickBitmap))
                AppUtils.crossFadeImage(imageView, rePickBitmap)
            }
        }
    }

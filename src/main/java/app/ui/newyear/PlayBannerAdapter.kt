/*
 * Shows a list of bitmaps as an endless, repeating strip. getItemCount reports Int.MAX_VALUE, and
 * onBindViewHolder maps each adapter position onto the list with position modulo its size. Each
 * bound image gets a fixed height with its width kept to the bitmap's aspect ratio, and its parent
 * is sized to match.
 */
package app.ui.newyear

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppUtils
import com.cylerix.android.novel.R

class PlayBannerAdapter(val playBeans: ArrayList<Bitmap>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as PlayBannerHolder
        if (playBeans.isNotEmpty()) {
            // The empty check above avoids a modulo by zero; with 3 bitmaps, position 7 shows
            // index 1.
            val bitmap = playBeans[position % playBeans.size]
            if (bitmap != null) {
                // Fixed height, width scaled to keep the bitmap's aspect ratio
                holder.imageView.layoutParams = holder.imageView.layoutParams.apply {
                    val h = AppUtils.dp2px(350F)
                    height = h
                    // If dp2px(350) gives 1050 px, a 600×400 bitmap becomes 1575 px wide.
                    width = (1F * bitmap.width / bitmap.height * h).toInt()
                }
                holder.parentView.layoutParams = holder.parentView.layoutParams.apply {
                    height = holder.imageView.layoutParams.height
                    // The parent takes the image's height and adds dp2px(10) to its width, leaving
                    // a gap between items.
                    width = holder.imageView.layoutParams.width + AppUtils.dp2px(10F)
                }
                holder.imageView.setImageBitmap(bitmap)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlayBannerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vip_year_intro_scroll_bg, parent, false))
    }

    // Endless list; positions wrap around the data
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    inner class PlayBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parentView: View = itemView.findViewById<View>(R.id.parent)!!
        var imageView: ImageView = itemView.findViewById<ImageView>(R.id.ivImg)!!
    }
}

/*
 * Inflates a tag label into itself and binds a book tag to it. It shows a hot marker when is_point
 * is 1, routes row clicks to a BookTagRowClick, switches to the VIP background and text colour
 * when asked, and shows the trimmed tag name.
 */
package app.promo2

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.book.entity.BookTagInfo

class TagLabelView(context: Context) : LinearLayout(context, null, 0) {

    init {
        try {
            // If inflation fails, the view stays empty. The null-safe lookups in bind then skip,
            // but the VIP branch's !! lookups throw.
            LinearLayout.inflate(context, R.layout.tv_label_new_style, this)
        } catch (e: Exception) {

        }
    }

    fun bind(info: BookTagInfo?, isVip: Boolean) {
        // Null info, or any is_point value other than 1, hides the marker.
        if (info?.is_point == 1) findViewById<AppCompatImageView>(R.id.iv_hot_home)?.visibility = View.VISIBLE
        else findViewById<AppCompatImageView>(R.id.iv_hot_home)?.visibility = View.GONE
        this.findViewById<LinearLayout>(R.id.ll_hot_home)?.setOnClickListener(BookTagRowClick(info,this))
        // VIP styling is only ever applied; a call with isVip false does not reset a background or
        // colour set earlier.
        if (isVip) {
            this.findViewById<LinearLayout>(R.id.ll_hot_home)!!.setBackgroundResource(R.drawable.shape_bg_vip_area_label)
            this.findViewById<TextView>(R.id.tv_title_home)!!.setTextColor(ContextCompat.getColor(context,R.color.color_vip_text1))
        }
        this.findViewById<TextView>(R.id.tv_title_home)?.apply {
            // The trim strips leading and trailing characters at or below a space, which includes
            // control characters.
            text = info?.tag_name?.trim { it <= ' ' }
        }
    }
}

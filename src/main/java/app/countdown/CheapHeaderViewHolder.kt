/*
 * Holds the cover image of a horizontal pack header row.
 */
package app.countdown

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.StringUtils
import com.cylerix.android.novel.R

class CheapHeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    StringUtils.inflateNamed(
        parent,
        "parent",
        R.layout.list_item_cheap_packet_horizontal_header,
        parent,
        false
    )
) {
    /**
     * Building the holder fails if the layout has no view with id `iv`, or if that view is not an
     * `ImageView`.
     */
    val coverImage: ImageView = itemView.findViewById<View>(R.id.iv) as ImageView
}

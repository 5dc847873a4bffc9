/*
 * Holds the two cover images of a pair row in CheapPacketAdapter; image2 is hidden there when the
 * row has no right book.
 */
package app.countdown

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R

class PacketPairHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_cheap_packet, parent, false)) {
    val image1: ImageView = itemView.findViewById(R.id.iv1)!!
    val image2: ImageView = itemView.findViewById(R.id.iv2)!!
}

/*
 * Holds the spacer view and cover image of one PacketListAdapter row, inflated without attaching
 * to parent because RecyclerView attaches rows itself; each !! fails at construction if an id is
 * missing.
 */
package app.countdown

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R

class DialogPacketHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_dialog_cheap_packet, parent, false)) {
    val fakeLeft: View = itemView.findViewById(R.id.fakeLeft)!!
    val image: ImageView = itemView.findViewById(R.id.iv)!!
}

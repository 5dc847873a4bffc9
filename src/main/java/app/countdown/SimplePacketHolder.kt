/*
 * Holds the cover, title, read count, description and score views of a one-book row that
 * CheapPacketAdapter binds in shuffle mode; each lookup uses !!, so a missing id fails when the
 * holder is created.
 */
package app.countdown

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R

class SimplePacketHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_cheap_packet_simple, parent, false)) {
    val image: ImageView = itemView.findViewById(R.id.iv)!!
    val readCount: TextView = itemView.findViewById(R.id.tvReadCount)!!
    val title: TextView = itemView.findViewById(R.id.tvTitle)!!
    val desc: TextView = itemView.findViewById(R.id.tvDesc)!!
    val point: TextView = itemView.findViewById(R.id.tvPoint)!!
}

/*
 * Wraps a DiscoverCheapPacketView as a RecyclerView row holder, with nothing else added.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.book.cheap.DiscoverCheapPacketView

class CheapPacketHolder(itemView: DiscoverCheapPacketView) :
    RecyclerView.ViewHolder(itemView)

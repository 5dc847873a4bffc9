/*
 * Wraps a CompactCardView as a RecyclerView row holder, with nothing added.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.discover.carousel.CompactCardView

class FreeBookHolder(itemView: CompactCardView) :
    RecyclerView.ViewHolder(itemView)

/*
 * Wraps a SpacerItemView as a RecyclerView row holder, with nothing added.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.discover.carousel.SpacerItemView

class SpacerHolder(itemView: SpacerItemView) : RecyclerView.ViewHolder(itemView)

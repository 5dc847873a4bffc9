/*
 * Wraps a HomeTiledCardView as a RecyclerView row holder; its body is empty.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.discover.carousel.HomeTiledCardView

class LoadMoreHolder(itemView : HomeTiledCardView) : RecyclerView.ViewHolder(itemView) {

}

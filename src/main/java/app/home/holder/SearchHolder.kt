/*
 * Wraps a DiscoverNovelEmptyView as a RecyclerView row holder; its body is empty.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.discover.carousel.DiscoverNovelEmptyView

class SearchHolder(itemView : DiscoverNovelEmptyView) : RecyclerView.ViewHolder(itemView) {

}

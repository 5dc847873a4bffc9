/*
 * Wraps a DiscoverNovelLimitView as a RecyclerView row holder, with nothing added.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.discover.carousel.DiscoverNovelLimitView

class CardFooterHolder(itemView: DiscoverNovelLimitView) :
    RecyclerView.ViewHolder(itemView)

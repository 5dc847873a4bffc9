/*
 * Wraps a DiscoverNovelBookView as a RecyclerView row holder, with nothing added.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.discover.carousel.DiscoverNovelBookView

class CardHeaderHolder(itemView: DiscoverNovelBookView) :
    RecyclerView.ViewHolder(itemView)

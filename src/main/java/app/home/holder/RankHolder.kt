/*
 * Wraps a BlurCarouselView as a RecyclerView row holder, with nothing added.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.discover.carousel.BlurCarouselView

class RankHolder(itemView: BlurCarouselView): RecyclerView.ViewHolder(itemView)

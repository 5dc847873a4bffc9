/*
 * Wraps a BannerItemView as a RecyclerView row holder, with nothing added.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.discover.carousel.BannerItemView

class TitleHolder(itemView: BannerItemView) : RecyclerView.ViewHolder(itemView)

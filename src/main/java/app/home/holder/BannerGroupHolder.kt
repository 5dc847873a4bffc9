/*
 * Wraps a BannerGroupItemView as a RecyclerView row holder, with nothing added.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.discover.carousel.BannerGroupItemView

class BannerGroupHolder(itemView: BannerGroupItemView) : RecyclerView.ViewHolder(itemView)

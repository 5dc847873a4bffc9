/*
 * Wraps a BookRowView as the RecyclerView row holder named BannerHolder.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.discover.carousel.BookRowView

class BannerHolder(itemView: BookRowView) : RecyclerView.ViewHolder(itemView)

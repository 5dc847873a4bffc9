/*
 * Wraps a NavigationItemView as a RecyclerView row holder, with nothing added.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.discover.carousel.NavigationItemView

class RecommendHolder(itemView: NavigationItemView) : RecyclerView.ViewHolder(itemView)

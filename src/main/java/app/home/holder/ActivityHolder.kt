/*
 * Wraps an ActivityItemView as a RecyclerView row holder, with nothing added.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.discover.carousel.ActivityItemView

class ActivityHolder(itemView: ActivityItemView) : RecyclerView.ViewHolder(itemView)

/*
 * Wraps a CategoryItemView as a RecyclerView row holder; its body is empty.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.discover.carousel.CategoryItemView

class TagHolder(itemView: CategoryItemView) : RecyclerView.ViewHolder(itemView) {

}

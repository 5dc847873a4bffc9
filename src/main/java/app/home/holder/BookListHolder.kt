/*
 * Wraps a PlaceholderView as a RecyclerView row holder; its body is empty.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.discover.carousel.PlaceholderView

class BookListHolder(itemView: PlaceholderView) : RecyclerView.ViewHolder(itemView){


}

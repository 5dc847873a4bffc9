/*
 * Wraps a BookListItemView as a RecyclerView row holder, with nothing added.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.discover.carousel.BookListItemView

class HotWordHolder(itemView: BookListItemView) :
    RecyclerView.ViewHolder(itemView)

/*
 * Wraps a BookGridItemView as a RecyclerView row holder, with nothing added.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.discover.carousel.BookGridItemView

class PromotionHolder(itemView: BookGridItemView) :
    RecyclerView.ViewHolder(itemView)

/*
 * Wraps a HomeCategoryCard as a RecyclerView row holder, with nothing added.
 */
package app.home.holder

import androidx.recyclerview.widget.RecyclerView
import app.discover.carousel.HomeCategoryCard

class CategoryHolder(itemView: HomeCategoryCard) :
    RecyclerView.ViewHolder(itemView)

/*
 * Adds horizontal spacing around RecyclerView items, with no outer spacing at the first and last
 * positions.
 */
package app.novel.person.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(val spacing: Int, val itemCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        // Inner gaps get spacing from both neighbours: with spacing 8, items 0 and 1 end up 16px
        // apart.
        when (pos) {
            0 -> {
                outRect.left = 0
                outRect.right = spacing
            }
            itemCount - 1 -> {
                outRect.left = spacing
                outRect.right = 0
            }
            else -> {
                outRect.right = spacing
                outRect.left = spacing
            }
        }
    }
}

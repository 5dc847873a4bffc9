/*
 * RecyclerView decoration that gives every item the same right gap and only the item at layout
 * position 0 a left gap, so a row is inset from its start once.
 */
package app.novel.book.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    public int rightMargin;
    public int leftMargin;

    public ItemSpaceDecoration(int leftMarginPx, int rightMarginPx) {
        this.rightMargin = rightMarginPx;
        this.leftMargin = leftMarginPx;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.right = rightMargin;
        int pos = parent.getChildLayoutPosition(view);
        // Example: new ItemSpaceDecoration(16, 8) gives the first item left 16 and right 8, and
        // each later item left 0 and right 8.
        if (pos == 0) {
            outRect.left = leftMargin;
        } else {
            outRect.left = 0;
        }
    }
}

/*
 * Adds vertical gaps to list rows: every row except the first gets spacing on top, and the row at
 * position count minus one gets twice the spacing below. count must equal the item count for that
 * bottom gap to land on the last row.
 */
package app.novel.person.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

	public int spacing;
	public int count;

	public SpacingItemDecoration(int spacing, int count) {
		this.spacing = spacing;
		this.count = count;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// 除第一个外都加上间距
		if (parent.getChildLayoutPosition(view) != 0) {
			outRect.top = spacing;
		}
		// 处理最后一个
		if (parent.getChildLayoutPosition(view) == (count - 1)) {
			// Example: spacing 10 and count 4 give the row at position 3 a top of 10 and a bottom
			// of 20.
			outRect.bottom = spacing * 2;
		}
	}
}

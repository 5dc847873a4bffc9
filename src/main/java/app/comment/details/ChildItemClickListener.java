/*
 * Forwards a row click to the ReplyAdapter's item click listener with the position captured at
 * construction; that listener is read without a null check.
 */
package app.comment.details;

import android.view.View;

/**
 * 子项点击监听
 */
public class ChildItemClickListener implements View.OnClickListener {
    public final ReplyAdapter adapter;
    public final int position;

    public ChildItemClickListener(ReplyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onItemClick(position);
    }
}

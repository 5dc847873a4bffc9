/*
 * Captures the adapter and a position. A long click returns the adapter's onItemLongClick result,
 * which is false by default, so the event is not consumed.
 */
package app.base.adapter;

import android.view.View;

/** Long click on one item of a {@link BaseRecyclerAdapter}. */
public class ItemLongClickListener implements View.OnLongClickListener {
    public final BaseRecyclerAdapter<?> adapter;
    public final int position;

    public ItemLongClickListener(BaseRecyclerAdapter<?> adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.onItemLongClick(position);
    }
}

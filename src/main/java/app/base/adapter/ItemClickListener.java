/*
 * Captures the adapter and the position at bind time. A click calls the adapter's onItemClick with
 * that position, which passes it on to the adapter's listener if one is set.
 */
package app.base.adapter;

import android.view.View;

/** Click on one item of a {@link BaseRecyclerAdapter}. */
public class ItemClickListener implements View.OnClickListener {
    public final BaseRecyclerAdapter<?> adapter;
    public final int position;
    public final BaseHolderHelper helper;

    public ItemClickListener(BaseRecyclerAdapter<?> adapter, int position, BaseHolderHelper helper) {
        this.adapter = adapter;
        this.position = position;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(position);
    }
}

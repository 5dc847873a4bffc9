/*
 * Click handler for a LimitAdapter item that forwards its fixed position to the adapter's
 * listener, with no logging and no null check.
 */
package app.discover.adapter;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final LimitAdapter adapter;

    public final int position ;

    public ItemClickListener(LimitAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(position);
    }
}

/*
 * Row click handler for the batch-buy list: tells the adapter's item listener which position and
 * item were picked, then records that row as selected.
 */
package app.batchpay;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final BatchBuyAdapter adapter;
    public final int position;

    public ItemClickListener(BatchBuyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        BatchBuyAdapter adapter = this.adapter;
        int position = this.position;
        BatchBuyAdapter.ItemSelectListener itemListener = adapter.itemListener;
        if (itemListener != null) {
            Object obj = adapter.getDataList().get(position);
            itemListener.onItemSelected(position, (BatchBuyAdapter.BatchItem)obj);
        }

        // The selection is recorded even without a listener; notifyDataSetChanged rebinds every
        // row against the new selectedIndex.
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }
}

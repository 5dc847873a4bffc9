package app.discover.items;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveItemClickListener implements View.OnClickListener {
    public final DiscoverItemAdapter adapter;
    public final int position;

    public RemoveItemClickListener(DiscoverItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DiscoverItemAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.f(adapter, "this$0");
        // position is fixed when the listener is built. The full notifyDataSetChanged rebinds
        // every row, so the remaining rows get listeners with their new positions.
        adapter.images.remove(position);
        adapter.notifyDataSetChanged();
    }
}

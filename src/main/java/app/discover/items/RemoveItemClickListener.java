/*
 * Click handler that deletes one image from an upload adapter's list and redraws all of the rows.
 */
package app.discover.items;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveItemClickListener implements View.OnClickListener {
    public final UploadAdapter adapter;
    /**
     * The position is fixed when the listener is made.
     */
    public final int position;

    public RemoveItemClickListener(UploadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        UploadAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // remove(int) takes the index, not the element, and throws if the position is past the end
        // of the list.
        adapter.images.remove(position);
        // A full refresh rebinds every row, not just the removed one.
        adapter.notifyDataSetChanged();
    }
}

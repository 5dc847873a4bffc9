/*
 * Row click handler for the sleep-timer list. It moves the adapter's highlight to the clicked
 * position and, when a listener is set, stores the matching minute value as the dialog's
 * sleepMinutes.
 */
package app.novel.read.page;

import android.view.View;

public class TtsTimerItemClickListener implements View.OnClickListener {
    public final TtsTimerAdapter adapter;
    public final int position;

    public TtsTimerItemClickListener(TtsTimerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Both the old and the new row are redrawn. With selected 0 and a click on 2, rows 0 and 2
        // rebind, which clears one highlight and sets the other.
        adapter.notifyItemChanged(adapter.selected);
        adapter.selected = position;
        adapter.notifyItemChanged(adapter.selected);
        TtsTimerAdapter.TtsTimerListener listener = adapter.listener;
        if (listener != null) {
            // The minutes are read from the holder's own items list at the same position, not from
            // the adapter's list.
            ChapterListHolder holder = (ChapterListHolder) listener;
            holder.dialog.sleepMinutes = (Integer) holder.items.get(position);
        }
    }
}

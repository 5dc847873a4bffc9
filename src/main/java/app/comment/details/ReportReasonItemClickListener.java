/*
 * Toggles one report reason when its row is tapped. The holder's checkbox selection flips,
 * adapter.selectedPositions gains or loses the position, and adapter.listener, if set, is told.
 */
package app.comment.details;

import android.view.View;

/**
 * 举报原因- 点击事件监听
 */
public class ReportReasonItemClickListener implements View.OnClickListener {
    public final ReportReasonAdapter adapter;
    public final ReportReasonAdapter.ReportViewHolder holder;
    /**
     * Fixed when the listener is built, so the listener keeps this position even if the rows later
     * shift.
     */
    public final int position;

    public ReportReasonItemClickListener(ReportReasonAdapter adapter, ReportReasonAdapter.ReportViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The checkbox's selected state is the source of truth for the toggle. The contains checks
        // keep the selection free of duplicates.
        if (holder.checkBox.isSelected()) {
            holder.checkBox.setSelected(false);
            if (adapter.selectedPositions.contains(position)) {
                // The Integer cast selects remove(Object). An int argument would remove by index.
                adapter.selectedPositions.remove((Integer) position);
            }
        } else {
            holder.checkBox.setSelected(true);
            if (!adapter.selectedPositions.contains(position)) {
                // Positions are appended in tap order, so the selection is not kept sorted.
                adapter.selectedPositions.add(position);
            }
        }
        if (adapter.listener != null) {
            // The listener receives the adapter's live list, not a copy.
            adapter.listener.onSelectionChanged(adapter.selectedPositions);
        }
    }
}

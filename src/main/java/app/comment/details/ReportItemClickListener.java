/*
 * Toggles one report reason when its row is tapped. The checkbox's selected state is flipped and
 * the reason's value is added to or removed from the adapter's selectedTypes. The dialog's report
 * button is then enabled or disabled to match. The adapter's listener must be a
 * CommentOwnerCallback, since its dialog field is read after a cast.
 */
package app.comment.details;

import android.view.View;
import android.widget.TextView;

import com.cylerix.android.novel.R;

import java.util.List;

public class ReportItemClickListener implements View.OnClickListener {
    public final ReportAdapter adapter;
    public final ReportAdapter.ReportViewHolder holder;
    public final int position;

    public ReportItemClickListener(ReportAdapter adapter, ReportAdapter.ReportViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The toggle follows the checkbox's view state; the contains checks stop duplicates from
        // being added and skip removing an absent value.
        if (!holder.checkBox.isSelected()) {
            holder.checkBox.setSelected(true);
            if (!adapter.selectedTypes.contains(position)) {
                adapter.selectedTypes.add(position);
            }
        } else {
            holder.checkBox.setSelected(false);
            if (adapter.selectedTypes.contains(position)) {
                // The Integer cast selects remove(Object), so value 3 removes the element equal to
                // 3 rather than the element at index 3.
                adapter.selectedTypes.remove((Integer) position);
            }
        }
        if (adapter.listener != null) {
            List<Integer> selectedTypes = adapter.selectedTypes;
            // A listener of any other type throws ClassCastException here after the selection has
            // already changed.
            ReportDialogFragment dialog = ((CommentOwnerCallback) adapter.listener).dialog;
            if (selectedTypes != null) {
                // the report button is only enabled while at least one reason is selected
                ((TextView) dialog.requireView().findViewById(R.id.tv_report)).setEnabled(selectedTypes.size() > 0);
            }
        }
    }
}

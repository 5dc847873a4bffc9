/*
 * Flips the second auto-unlock checkbox on the pay page and pushes the new state into the config's
 * auto-select setting.
 */
package app.reader.settings.unlock;

import android.view.View;

import com.cylerix.android.novel.read.view.adapter.ReadPayHolder;

public class AltAutoLockToggleListener implements View.OnClickListener {

    public final ReadPayHolder holder;

    public AltAutoLockToggleListener(ReadPayHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Each branch sets the opposite selection state, refreshes the adapter and then stores
        // that same state through setAutoSelect.
        if (this.holder.iv_auto_lock_1.isSelected()) {
            this.holder.iv_auto_lock_1.setSelected(false);
            this.holder.readContext.notifyDataSetChanged();
            this.holder.readContext.config.setAutoSelect(false);
        } else {
            this.holder.iv_auto_lock_1.setSelected(true);
            this.holder.readContext.notifyDataSetChanged();
            this.holder.readContext.config.setAutoSelect(true);
        }
    }
}

/*
 * Flips the main auto-unlock checkbox on the pay page. The adapter is refreshed and the config's
 * auto-select setting is given the new state.
 */
package app.reader.settings.unlock;

import android.view.View;

import com.cylerix.android.novel.read.view.adapter.ReadPayHolder;

public class AutoLockToggleListener implements View.OnClickListener {

    public final ReadPayHolder holder;

    public AutoLockToggleListener(ReadPayHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The selected state of the icon is the only source of the current value, so the icon and
        // the setting stay equal after each tap.
        if (this.holder.iv_auto_lock.isSelected()) {
            this.holder.iv_auto_lock.setSelected(false);
            this.holder.readContext.notifyDataSetChanged();
            this.holder.readContext.config.setAutoSelect(false);
        } else {
            this.holder.iv_auto_lock.setSelected(true);
            this.holder.readContext.notifyDataSetChanged();
            this.holder.readContext.config.setAutoSelect(true);
        }
    }
}

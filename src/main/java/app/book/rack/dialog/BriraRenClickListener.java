/*
 * Opens the bonus screen from the shelf's task panel. GoodTaskObserver attaches this listener
 * while the task still needs reading, and each tap logs an event first.
 */
package app.book.rack.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.novel.analytics.AgentHelper;

import com.cylerix.android.novel.briraren.BriraRenActivity;

public final class BriraRenClickListener implements View.OnClickListener {

    public final JalraFenFragment host;
    @Override
    public final void onClick(View view) {
        Fragment host = this.host;
        AgentHelper.getInstance().logBehaviorEvent("library_bonus_jump_click");
        // requireActivity throws if the fragment is detached.
        FragmentActivity activity = host.requireActivity();
        BriraRenActivity.startActivity(activity);
    }

    public BriraRenClickListener(JalraFenFragment host) {
        this.host = host;
    }
}

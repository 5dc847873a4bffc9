/*
 * Handles taps on a floating entry shown in an InboxReplyDialog. Rapid repeat taps are dropped
 * before anything is logged. Otherwise the tap logs a behaviour event and opens
 * BriraRenMonthDialog, but only when TaskManager already holds monthly tasks. When none are held
 * it asks TaskManager to refresh and opens nothing, so the user has to tap again once the tasks
 * are loaded.
 */
package app.book.rack.dialog;

import android.view.View;

import app.account.source.BriraRenMonthDialog;
import app.inbox.InboxReplyDialog;
import app.novel.sign.callback.TaskManager;
import app.novel.analytics.AgentHelper;
import app.util3.AppUtils;

import com.cylerix.android.novel.wallet.view.data.entity.GoodAllTask;
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask;

import java.util.ArrayList;
import java.util.Objects;

public final class FloatCenterClickListener implements View.OnClickListener {

    public FloatCenterClickListener(InboxReplyDialog inboxReplyDialog) {
        owner = inboxReplyDialog;
    }
    public final InboxReplyDialog owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        InboxReplyDialog inboxReplyDialog = owner;
        if (AppUtils.isFastClick()) {
            return;
        }
        AgentHelper.getInstance().logBehaviorEvent("library_float_click");
        TaskManager taskManager = TaskManager.INSTANCE;
        Objects.requireNonNull(taskManager);
        ArrayList<GoodTask> monthly;
        GoodAllTask task = taskManager.getAllTasks().getValue();
        // The count is 0 both when no task data has been loaded and when the loaded data has no
        // monthly list. Either case takes the refresh path below.
        int size = (task == null || (monthly = task.getMonthly()) == null) ? 0 : monthly.size();
        if (size == 0) {
            // no monthly tasks loaded yet: request them instead of opening the dialog
            taskManager.refreshTasks(null);
            return;
        }
        // Shown with the owner's fragment manager; requireFragmentManager throws if the owner is
        // not attached at that moment.
        new BriraRenMonthDialog().show(inboxReplyDialog.requireFragmentManager(), "BriraRenMonthDialog");
    }
}

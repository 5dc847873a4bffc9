/*
 * Observer that decides, from the task data delivered as a GoodAllTask, whether the bonus centre
 * entry of a MeFragment account list is flagged. For each task group it checks whether that
 * group's tab is among BonusTasks' task tabs. If so, it asks TaskManager whether every task in the
 * group is done. The entry's toggle state is enabled unless every checked group is done, and then
 * the list is redrawn.
 */
package app.account.me;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.GoodAllTask;
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask;

import app.briraren.signin.BonusTasks;
import app.novel.sign.callback.TaskManager;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class TaskListObserver implements Observer {
    public final MeFragment owner;

    public TaskListObserver(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        MeFragment this$0 = owner;
        GoodAllTask it = (GoodAllTask) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RecyclerView recyclerView = (RecyclerView) this$0.getCachedView(R.id.recyclerView);
        RecyclerView.Adapter adapter = null;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        }
        AccountListAdapter adapter2 = adapter instanceof AccountListAdapter ? (AccountListAdapter) adapter : null;
        if (adapter2 == null) {
            return;
        }
        // An exception thrown by the tab lookup or the task checks is caught here, so the entry
        // keeps its old state and no redraw happens.
        try {
            // Tab ids "2" to "5" select, in that order, the new-guy, daily, monthly and weekly
            // groups checked below.
            List<String> tabs = BonusTasks.INSTANCE.getTaskTabs();
            boolean enabled = true;
            ArrayList<GoodTask> newGuy;
            boolean newGuyDone;
            if (tabs.contains("2") && it != null && (newGuy = it.getNewGuy()) != null) {
                newGuyDone = TaskManager.INSTANCE.allTasksDone(newGuy);
            } else {
                // A group whose tab is absent, or whose data or task list is null, counts as done,
                // so it never keeps the flag on.
                newGuyDone = true;
            }
            ArrayList<GoodTask> daily;
            boolean dailyDone;
            if (tabs.contains("3") && it != null && (daily = it.getDaily()) != null) {
                dailyDone = TaskManager.INSTANCE.allTasksDone(daily);
            } else {
                dailyDone = true;
            }
            ArrayList<GoodTask> monthly;
            boolean monthlyDone;
            if (tabs.contains("4") && it != null && (monthly = it.getMonthly()) != null) {
                monthlyDone = TaskManager.INSTANCE.allTasksDone(monthly);
            } else {
                monthlyDone = true;
            }
            ArrayList<GoodTask> weekly;
            boolean weeklyDone;
            if (tabs.contains("5") && it != null && (weekly = it.getWeekly()) != null) {
                weeklyDone = TaskManager.INSTANCE.allTasksDone(weekly);
            } else {
                weeklyDone = true;
            }
            // The bonus centre entry stays flagged until every shown task tab is finished
            ToggleState toggleState = new ToggleState();
            // For example, with only tabs "2" and "3", new-guy done and daily not done, the result
            // is enabled; if both are done it is false, whatever the monthly and weekly lists
            // hold.
            toggleState.enabled = newGuyDone && dailyDone && monthlyDone && weeklyDone ? false : enabled;
            AccountItem accountItem = this$0.bonusCenterItem;
            if (accountItem != null) {
                accountItem.extra = toggleState;
            }
            adapter2.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}

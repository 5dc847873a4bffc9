/*
 * Forwards a task-row tap to BonusTasks.handleTaskClick with the row's context, the GoodTask,
 * true, and the adapter's status and click task, but only after a debounce check.
 */
package app.briraren.signin;

import android.content.Context;
import android.view.View;


import com.cylerix.android.novel.wallet.view.data.entity.GoodTask;
import kotlin.jvm.internal.Intrinsics;

public final class TaskItemDebouncedClickListener implements View.OnClickListener {
    public final BriraRenAdapter.TaskViewHolder holder;
    public final GoodTask task;
    public final BriraRenAdapter adapter;

    public TaskItemDebouncedClickListener(BriraRenAdapter.TaskViewHolder holder, GoodTask task, BriraRenAdapter adapter) {
        this.holder = holder;
        this.task = task;
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BriraRenAdapter.TaskViewHolder holder = this.holder;
        GoodTask task = this.task;
        BriraRenAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "this$1");
        // A tap is dropped when isFastClickWithin(1000L) returns true. The other task-row
        // listeners here call handleTaskClick without this check.
        if (!app.util3.AppUtils.isFastClickWithin(1000L)) {
            BonusTasks bonusTasks = BonusTasks.INSTANCE;
            Context context = holder.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            // The adapter's status and click task are read at the moment the tap passes the check.
            bonusTasks.handleTaskClick(context, task, true, adapter.getStatus(), adapter.getClickTask());
        }
    }
}

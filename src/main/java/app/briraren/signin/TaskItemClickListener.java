/*
 * Forwards a tap on a task row to BonusTasks.handleTaskClick. It passes the row's context, the
 * GoodTask, true, and the adapter's current status and click-task values.
 */
package app.briraren.signin;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.wallet.view.data.entity.GoodTask;
import kotlin.jvm.internal.Intrinsics;

public final class TaskItemClickListener implements View.OnClickListener {
    public final BriraRenAdapter.TaskViewHolder holder;
    public final GoodTask task;
    public final BriraRenAdapter adapter;

    public TaskItemClickListener(BriraRenAdapter.TaskViewHolder holder, GoodTask task, BriraRenAdapter adapter) {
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
        // The holder and the adapter must be non-null, and the checks throw otherwise. The task is
        // not checked and is handed on as it is.
        Intrinsics.checkNotNullParameter(adapter, "this$1");
        BonusTasks bonusTasks = BonusTasks.INSTANCE;
        Context context = holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        // Status and click task are read from the adapter at tap time, so the call sees their
        // latest values and not those from when the listener was made.
        bonusTasks.handleTaskClick(context, task, true, adapter.getStatus(), adapter.getClickTask());
    }
}

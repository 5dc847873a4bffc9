/*
 * Hands a tap on a task row to BonusTasks.handleTaskClick with the item view's context, the
 * GoodTask, the flag true, and the adapter's current status and click task.
 */
package app.briraren.signin;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.wallet.view.data.entity.GoodTask;
import kotlin.jvm.internal.Intrinsics;

public final class TaskItemRewardClickListener implements View.OnClickListener {
    public final BriraRenAdapter.TaskViewHolder holder;
    public final GoodTask task;
    public final BriraRenAdapter adapter;

    public TaskItemRewardClickListener(BriraRenAdapter.TaskViewHolder holder, GoodTask task, BriraRenAdapter adapter) {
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
        // Only the holder and the adapter are null-checked, and a null in either throws. The task
        // may be passed on as null.
        Intrinsics.checkNotNullParameter(adapter, "this$1");
        BonusTasks bonusTasks = BonusTasks.INSTANCE;
        Context context = holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        // getStatus() and getClickTask() are called on every tap, so any change in the adapter
        // shows up in later clicks.
        bonusTasks.handleTaskClick(context, task, true, adapter.getStatus(), adapter.getClickTask());
    }
}

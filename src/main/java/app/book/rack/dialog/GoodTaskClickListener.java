/*
 * Claims the shelf's bonus task when its panel offers a reward to collect. Each tap logs an event,
 * then asks TaskManager to complete the stored task.
 */
package app.book.rack.dialog;

import android.view.View;

import app.jalrafen.presenter.JalraFenPresenter;
import app.novel.analytics.AgentHelper;
import app.novel.fragment.BasePresenterFragment;
import app.novel.sign.callback.TaskManager;

import com.cylerix.android.novel.wallet.view.data.entity.GoodTask;

public final class GoodTaskClickListener implements View.OnClickListener {

    public final JalraFenFragment host;

    public final GoodTask task;

    @Override
    public final void onClick(View view) {
        BasePresenterFragment host = this.host;
        GoodTask task = this.task;
        AgentHelper.getInstance().logBehaviorEvent("library_bonus_get_click");
        // The completion call is skipped while the presenter field is null, but the event above is
        // still logged.
        if ((JalraFenPresenter)host.presenter != null) {
            TaskManager.INSTANCE.completeTask(task, -1, null);
        }

    }

    public GoodTaskClickListener(JalraFenFragment host, GoodTask task) {
        this.host = host;
        this.task = task;
    }
}

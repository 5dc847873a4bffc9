/*
 * Opens the task list from the reading screen's reward prompt. It hides the prompt, logs the
 * click, and, when a current task exists, completes that task through TaskManager with a callback
 * bound to the reader's presenter before showing the task list.
 */
package app.novel.read.page;

import android.view.View;

import app.novel.analytics.AgentHelper;
import app.reader.purchase.ChapterLoader;
import app.reader.purchase.BeginnerTaskCallback;
import app.novel.sign.callback.TaskManager;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask;

import java.util.List;

public class TaskClickListener implements View.OnClickListener {
    public final ReadActivity activity;
    public final List         tasks;

    public TaskClickListener(ReadActivity activity, List tasks) {
        this.activity = activity;
        this.tasks = tasks;
    }

    /**
     * 打开任务目录
     * */
    @Override
    public void onClick(View v) {
        activity.ll_get.setVisibility(View.GONE);
        AgentHelper.getInstance().logBehaviorEvent("read_task_n_click");
        GoodTask task = activity.currentTask;
        // Without a current task, the click only hides the prompt and logs. No task list is shown.
        if (task != null) {
            // Assumes the activity's presenter is a ChapterLoader.
            ChapterLoader presenter = (ChapterLoader) activity.presenter;
            TaskManager.INSTANCE.completeTask(task, -1, new BeginnerTaskCallback(presenter));
            activity.showTaskList(tasks);
        }
    }
}

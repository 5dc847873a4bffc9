/*
 * Handles the reply to a task-completion request sent by TaskManager.completeTask. On success the
 * server's task goes to the caller's callback first, a toast is shown, and then
 * TaskManager.refreshTasks updates the cached lists and bonus total. On error the submitted task
 * is used instead of a reply.
 */
package app.novel.sign.callback

import app.util3.common.callback.ResultCallback
import app.util3.net.callback.AppCallback
import app.util3.toast.ToastUtils
import app.novel.analytics.AgentHelper
import app.report.event.AlertingAppErrorEvent
import app.report.event.ExcitationVideoEvent
import app.main.AppSession
import com.cylerix.android.novel.R
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask

/**
 * task is the task that was submitted, read only on the error path; callback may be null, and then
 * the caller hears nothing.
 */
class TaskCompleteCallback(
    private val task: GoodTask?,
    private val callback: ResultCallback<GoodTask>?
) : AppCallback<GoodTask>() {

    override fun onSuccess(model: GoodTask?, code: Int, messsage: String?) {
        val updatedTask = model

        callback?.onSuccess(updatedTask)

        if (updatedTask?.type != "") {
            ToastUtils.show(R.string.bonuscenter_toast_beginner_successful)
        } else {
            ToastUtils.show(R.string.bonuscenter_toast_successful)
        }

        if (updatedTask?.type == "") {
            AppSession.instance.sendWidgetUpdate()
        } else if (updatedTask?.type == "") {
            ExcitationVideoEvent.report("welfare_page", "reward")
        }

        TaskManager.refreshTasks(updatedTask)
    }

    override fun onError(code: Int, msg: String?) {
        // For 10702 the caller's onError is not called, so the caller gets neither success nor
        // error for that code.
        if (code == 10702) {

            // Setting progress to total makes the local copy look finished before refreshTasks
            // swaps it into the lists.
            task?.done?.let {
                it.progress = it.total
            }

            TaskManager.refreshTasks(task)
        } else {

            AlertingAppErrorEvent().apply {
                errorType = if (task?.type == "") {
                    "signInError"
                } else {
                    "taskRewardsError"
                }

                this.code = code
                this.taskId = task?.task_id?.toString()
            }.run {
                AgentHelper.getInstance().logErrorEvent(this)
            }

            if (code == -1002 || code == -1003) {
                ToastUtils.show(R.string.toast_network_error)
            }

            // Runs after the error event is logged and any toast is shown, passing the raw code
            // and message through.
            callback?.onError(code, msg)
        }
    }
}

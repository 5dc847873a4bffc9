/*
 * Receives the reply to the /welfare/task/list request and rebuilds TaskManager's state from it.
 * The group cache is refilled, each group list is filtered and merged, the daily claim flag is set
 * and the list is published. The bonus is then recalculated and the callbacks waiting on this load
 * run once.
 */
package app.novel.sign.callback

import app.util3.net.callback.AppCallback
import com.cylerix.android.novel.wallet.view.data.entity.GoodAllTask

class TaskListCallback(
    private val claimAll: Boolean?
) : AppCallback<GoodAllTask>() {

    override fun onSuccess(model: GoodAllTask?, code: Int, messsage: String?) {
        val allTasks = model

        // Cleared before the merges, so each load refills the cache from this reply alone.
        TaskManager.taskCache.clear()

        TaskManager.mergeTaskList(2, allTasks?.newGuy)

        TaskManager.mergeTaskList(3, allTasks?.daily)

        TaskManager.mergeTaskList(4, allTasks?.monthly)

        TaskManager.mergeTaskList(5, allTasks?.weekly)

        TaskManager.updateClaimable(allTasks?.daily)

        TaskManager.allTasks.value = allTasks

        TaskManager.calculateBonus(allTasks, claimAll)

        TaskManager.isLoading = false

        // isLoading is false and the list is copied and cleared before running, so a callback that
        // calls loadTasks again starts a new request with its own queue.
        val callbacks = ArrayList(TaskManager.loadedCallbacks)
        TaskManager.loadedCallbacks.clear()
        callbacks.forEach { it.run() }
    }

    override fun onError(code: Int, msg: String?) {
        TaskManager.isLoading = false
        // On failure the waiting callbacks are dropped without running.
        TaskManager.loadedCallbacks.clear()
        TaskManager.errorCode.value = code
    }
}

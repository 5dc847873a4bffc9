/*
 * Holds the shared welfare-task state in one object. loadTasks posts the list request, and
 * TaskListCallback fills allTasks, taskCache and bonusTotal from the reply. completeTask posts a
 * completion whose TaskCompleteCallback ends in refreshTasks, which swaps the returned task into
 * the group list holding the same task_id and recalculates the bonus. taskCache keeps tasks pulled
 * out of each group by mergeTaskList, keyed by group number as a string (1 clockIn, 2 newGuy, 3
 * daily, 4 monthly, 5 weekly), so they can be put back in front later. isLoading and
 * loadedCallbacks collapse overlapping loads into one request.
 */
package app.novel.sign.callback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util3.common.callback.ResultCallback
import app.novel.analytics.AgentHelper
import app.settings.ApiConfig as AppConfig
import app.user.account.RefreshableLiveData
import app.core.http.HttpClient
import g.e.a.d.prompt.UserStatusHelper
import app.briraren.signin.GoodTaskRepository
import com.cylerix.android.novel.wallet.view.data.entity.GoodAllTask
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask

object TaskManager : ViewModel() {

    /**
     * Set by loadTasks and cleared only by TaskListCallback, on success or error; while true,
     * further loads send nothing.
     */
    var isLoading = false

    /**
     * refreshTasks edits these lists in place and then calls refresh() on it.
     */
    val allTasks = RefreshableLiveData<GoodAllTask?>(null)
    val errorCode: MutableLiveData<Int> = MutableLiveData()
    val bonusTotal = RefreshableLiveData<Int>(0)

    /**
     * Filled only by mergeTaskList; replaceTask reads it and removes from it.
     */
    val taskCache = HashMap<String, ArrayList<GoodTask>>()

    /** Run once, when the task list being loaded has arrived (TaskListCallback). */
    val loadedCallbacks = ArrayList<Runnable>()

    /**
     * @param claimAll Whether claim all rewards
     */
    fun loadTasks(claimAll: Boolean? = false) {
        // A second call while loading sends no request; a Runnable queued through the other
        // overload still runs when the first load returns.
        if (isLoading) {
            return
        }

        isLoading = true

        val baseUrl = AppConfig.primaryApiUrl
        val fieldMap = HashMap<String, Any>()

        // The request body is an empty map; claimAll is carried through to TaskListCallback.
        HttpClient.getInstance().post("/welfare/task/list", fieldMap, TaskListCallback(claimAll))
    }

    /**
     * Loads the tasks as loadTasks(claimAll) does; callback runs once they are loaded, also when a
     * load is already under way. A failed load drops it.
     */
    fun loadTasks(claimAll: Boolean?, callback: Runnable) {
        loadedCallbacks.add(callback)
        loadTasks(claimAll)
    }

    fun calculateBonus(allTask: GoodAllTask?, claimAll: Boolean?) {
        // A null argument, as refreshTasks passes, makes it reuse the published list.
        val tasks = allTask ?: allTasks.value

        var total = 0

        tasks?.let {
            // Only newGuy and daily count toward the total, only uncompleted tasks, and only each
            // task's first reward: open tasks with first bonuses 10 and 20 plus a completed one
            // with 50 give 30.
            tasks.newGuy?.forEach { task ->
                if (!GoodTaskRepository.instance.isTaskCompleted(task)) {
                    total += task.rewards?.elementAtOrNull(0)?.bonus ?: 0
                }

                if (claimAll == true) {
                    claimBookReward(task)
                }
            }

            tasks.daily?.forEach { task ->
                if (!GoodTaskRepository.instance.isTaskCompleted(task)) {
                    total += task.rewards?.elementAtOrNull(0)?.bonus ?: 0
                }

                if (claimAll == true) {
                    claimBookReward(task)
                }
            }

            // With claimAll true, every task of all four groups goes to claimBookReward whether
            // completed or not; monthly and weekly are visited only for this.
            if (claimAll == true) {
                tasks.monthly?.forEach { task ->
                    claimBookReward(task)
                }

                tasks.weekly?.forEach { task ->
                    claimBookReward(task)
                }
            }

        }

        // Written even when there is no list, in which case it becomes 0.
        bonusTotal.value = total
    }

    /**
     * Update status when complete the task
     */
    fun refreshTasks(updateTask: GoodTask?) {
        // The user info and bonus requests go out before the local lists change.
        val userStatusHelper = UserStatusHelper.instance
        // Update user info
        userStatusHelper.refreshUserInfo()
        // Request bonus
        userStatusHelper.requestBonus()

        // The groups are tried in the order clockIn, newGuy, daily, monthly, weekly, stopping at
        // the first list that holds the task_id; only a daily match rechecks the claim flag.
        allTasks.value?.let {
            var isApplied = false

            if (!isApplied) {
                isApplied = replaceTask(1, it.clockIn, updateTask)
            }
            if (!isApplied) {
                isApplied = replaceTask(2, it.newGuy, updateTask)
            }
            if (!isApplied) {
                isApplied = replaceTask(3, it.daily, updateTask)
                if (isApplied) {
                    updateClaimable(it.daily)
                }
            }
            if (!isApplied) {
                isApplied = replaceTask(4, it.monthly, updateTask)
            }
            if (!isApplied) {
                isApplied = replaceTask(5, it.weekly, updateTask)
            }

        }

        // Runs even when no group matched or allTasks is null.
        allTasks.refresh()

        // Passing false keeps this recount from claiming book rewards again.
        calculateBonus(null, false)
    }

    fun updateClaimable(daily: ArrayList<GoodTask>?) {

        // lastAll stays true only if every task of the first kind checked is completed, and
        // startUp ends as the last task of the other kind. The flag is set only when both hold and
        // that task is itself uncompleted; it is never reset to false here, and an empty or null
        // list changes nothing.
        var lastAll = true
        var startUp: GoodTask? = null

        daily?.forEach { task ->
            if (task.type != "" && !GoodTaskRepository.instance.isTaskCompleted(task)) {
                lastAll = false
            }

            if (task.type == "") {
                startUp = task
            }
        }

        if (lastAll && startUp != null && !GoodTaskRepository.instance.isTaskCompleted(startUp!!)) {
            startUp!!._allowedLingQu = true
        }
    }

    /**
     * getBookInfo is requested for each reward whose book_id is positive; null or non-positive ids
     * are skipped.
     */
    fun claimBookReward(task: GoodTask) {

        if ("" == task.type) {
            task.rewards?.forEach {
                val bookId = it.book_id
                if (bookId != null && bookId > 0) {
                    GoodTaskRepository.instance.getBookInfo(bookId)
                }
            }
        }
    }

    /**
     * Returns false at the first open task, and true for an empty list.
     */
    fun allTasksDone(tasks: ArrayList<GoodTask>): Boolean {
        tasks.forEach { task ->
            if (task.type != "" && !GoodTaskRepository.instance.isTaskCompleted(task)) {
                return false
            }

            if (task.type == "") {
                // A missing progress or total defaults to 0f, so a task with no progress object
                // counts as progress == total and is open unless completed.
                val progress = task.progress?.progress ?: 0f
                val total = task.progress?.total ?: 0f

                // A finished but unclaimed task still counts as open
                if (progress == total && !GoodTaskRepository.instance.isTaskCompleted(task)) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Unlike calculateBonus, this adds every reward and extra reward of each uncompleted task,
     * counting a null bonus as 0: one open task with rewards 5 and 5 plus an extra 10 gives 20.
     */
    fun sumRewards(tasks: ArrayList<GoodTask>?): Int {
        var total = 0

        tasks?.forEach {
            if (!GoodTaskRepository.instance.isTaskCompleted(it)) {
                it.rewards?.forEach { reward ->
                    total += reward.bonus ?: 0
                }

                it.extra_rewards?.forEach { reward ->
                    total += reward.bonus ?: 0
                }

            }
        }

        return total
    }

    /**
     * Drops unsupported task types and puts the first unfinished cached task of the group in front
     */
    fun mergeTaskList(type: Int, tasks: ArrayList<GoodTask>?) {
        val removeTasks = ArrayList<GoodTask>()

        tasks?.forEach { task ->
            val taskType = try {
                (task.type ?: "0").toInt()
            } catch (ex: Exception) {
                // A null type parses as "0" and a non-numeric one falls to 0, so both land outside
                // 1..19 below and are removed.
                0
            }

            if (task.type?.startsWith("7") == true || taskType !in 1..19
                || task.type == "") {
                removeTasks.add(task)
                return@forEach
            }

            if (task.type == "") {
                if (taskCache[type.toString()].isNullOrEmpty()) {
                    taskCache[type.toString()] = ArrayList()
                }
                taskCache[type.toString()]?.add(task)
                removeTasks.add(task)
            }
        }

        // Removed tasks come back into the list only through the cache step below.
        tasks?.removeAll(removeTasks)

        var added = false

        // Only the first uncompleted cached task goes to index 0. If every cached task is
        // completed, the first cached one is used instead, so a non-empty cache always puts one
        // task in front when the list is non-null.
        taskCache[type.toString()]?.forEach {
            if (!added && !GoodTaskRepository.instance.isTaskCompleted(it)) {
                tasks?.add(0, it)
                added = true
            }
        }

        if (!added) {
            taskCache[type.toString()]?.getOrNull(0)?.let {
                tasks?.add(0, it)
            }
        }

        // Whatever the list now holds is dropped from the cache, so the task moved to the front is
        // not offered again.
        tasks?.let {
            taskCache[type.toString()]?.removeAll(it)
        }

        removeTasks.clear()
    }

    /**
     * preTaskType -1 selects no ads source. If allTasks or the matching task is missing, iModel is
     * never called.
     */
    fun fetchClockInTask(iModel: ResultCallback<GoodTask>) {
        allTasks.value?.clockIn?.find { it.type == "" }?.let {
            if (!GoodTaskRepository.instance.isTaskCompleted(it)) {
                completeTask(it, -1, iModel)
            } else {
                iModel.onSuccess(it)
            }
        }
    }

    fun completeTask(task: GoodTask?, preTaskType: Int?, callback: ResultCallback<GoodTask>?) {
        val taskType = task?.type
        val detail = task?.detail

        val number = detail?.number
        val bookId = detail?.book_id
        val chapterCount = detail?.chapter_count

        // The event name is chosen by group, then by task type. Values are interpolated as they
        // are, so a null number prints "null": group 3, type "7", number 3 and user group 2 give
        // "bonus_daily_task1_3_2". Other groups and types log nothing.
        val adsSource = when (preTaskType) {
            2 -> {
                when (taskType) {
                    "2" -> "bonus_new_task1"
                    "3" -> "bonus_new_task2"
                    "4" -> "bonus_new_task3"
                    "5" -> "bonus_new_task4_$number"
                    "6" -> "bonus_new_task5"
                    else -> null
                }
            }
            3 -> {
                when (taskType) {
                    "7" -> "bonus_daily_task1_${number}_${UserStatusHelper.getUserGroupId()}"
                    "8" -> "bonus_daily_task2_${number}_${UserStatusHelper.getUserGroupId()}"
                    "9" -> "bonus_daily_task5_${UserStatusHelper.getUserGroupId()}"
                    "10" -> "bonus_daily_task6_${number}_${UserStatusHelper.getUserGroupId()}"
                    "11" -> "bonus_daily_task7_${number}_${UserStatusHelper.getUserGroupId()}"
                    "12" -> "bonus_daily_task8_${UserStatusHelper.getUserGroupId()}"
                    "19" -> "bonus_daily_task9_${number}_${UserStatusHelper.getUserGroupId()}"
                    else -> null
                }
            }
            5 -> {
                when (taskType) {
                    "5" -> "bonus_week_task4_$number"
                    "8" -> "bonus_week_task2_$number"
                    "11" -> "bonus_week_task5_$number"
                    "13" -> "bonus_week_task1_$number"
                    "14" -> "bonus_week_task6_$number"
                    "15" -> "bonus_week_task7_${bookId}_${chapterCount}"
                    "19" -> "bonus_week_task8_$number"
                    else -> null
                }
            }
            4 -> {
                when (taskType) {
                    "8" -> "bonus_month_task2_$number"
                    "10" -> "bonus_month_task4_$number"
                    "11" -> "bonus_month_task5_$number"
                    "13" -> "bonus_month_task1_$number"
                    "14" -> "bonus_month_task6_$number"
                    "15" -> "bonus_month_task7_${bookId}_$chapterCount"
                    else -> null
                }
            }
            else -> {
                null
            }
        }

        if (adsSource != null) {
            AgentHelper.getInstance().logBehaviorEvent(adsSource)
        }

        val baseUrl = AppConfig.primaryApiUrl
        val fieldMap = HashMap<String, Any>()
        // A null task sends task_id 0L.
        fieldMap["task_id"] = task?.task_id ?: 0L

        HttpClient.getInstance().post("/welfare/task/complete", fieldMap, TaskCompleteCallback(task, callback))
    }

    fun replaceTask(taskType: Int?, tasks: ArrayList<GoodTask>?, task: GoodTask?): Boolean {
        if (tasks == null) {
            return false
        }
        // Matches on task_id; a null task returns false just below, whatever this finds.
        val index = tasks.indexOfFirst { it.task_id == task?.task_id }

        if (index == -1 || task == null) {
            return false
        }

        if (task.type != "") {
            if (task.type == "") {
                // When the group's cache holds tasks, the first uncompleted cached task takes the
                // slot, or else the returned task does. The cache then loses whatever the list now
                // holds.
                if (!taskCache[taskType.toString()].isNullOrEmpty()) {
                    var replaced = false
                    for (cachedTask in taskCache[taskType.toString()]!!) {
                        if (!GoodTaskRepository.instance.isTaskCompleted(cachedTask)) {
                            tasks.removeAt(index)
                            tasks.add(index, cachedTask)
                            replaced = true
                            break
                        }
                    }
                    if (!replaced) {
                        tasks.removeAt(index)
                        tasks.add(index, task)
                    }
                    taskCache[taskType.toString()]?.removeAll(tasks)
                    return true
                }
                tasks[index] = task
            } else {
                tasks[index] = task
            }
        } else {
            // The existing entry keeps its identity; only progress, done and detail are copied
            // onto it.
            tasks[index].progress = task.progress
            tasks[index].done = task.done
            tasks[index].detail = task.detail
        }

        return true
    }
}

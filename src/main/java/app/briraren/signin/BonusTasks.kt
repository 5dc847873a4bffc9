/*
 * Drives the rewards-task screen: it reads the task lists held in TaskManager.allTasks, chooses
 * which ones to show from the configured tab keys, and turns each task into a title, a coloured
 * progress string and a completion state. Task clicks go through handleTaskClick, which either
 * claims the task through TaskManager.completeTask or opens the screen where the task is done. The
 * video task instead shows a reward ad, and its listener claims the task once the reward is
 * earned. Book details come from a shared in-memory cache before any HTTP request, and a separate
 * helper writes the VIP sign-in bonus tier text.
 */
package app.briraren.signin

import ad.manager.AdLauncher
import ad.manager.AdLauncher.AdType
import ad.manager.AdLauncher.RewardCallback
import ad.manager.AdManager
import ad.manager.RewardAdScene
import android.content.Context
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.http.HttpClient
import app.main.AppSession
import app.novel.analytics.AgentHelper
import app.novel.sign.callback.TaskManager
import app.novel.webview.BaseActivity
import g.e.a.d.prompt.UserStatusHelper
import app.report.event.ExcitationVideoEvent
import app.settings.ApiConfig
import app.util.StringUtils
import app.util2.AppUtils
import app.util3.common.callback.ResultCallback
import app.util3.tools.SharedPrefs
import com.cylerix.android.novel.R
import com.cylerix.android.novel.account.view.LoginActivity
import com.cylerix.android.novel.account.view.PersonInfoActivity
import com.cylerix.android.novel.briraren.BriraRenActivity
import com.cylerix.android.novel.briraren.BriraRenActivityNew
import com.cylerix.android.novel.home.MainActivity
import com.cylerix.android.novel.wallet.view.TopUpActivity
import com.cylerix.android.novel.wallet.view.data.entity.ClickAndCompleteTask
import com.cylerix.android.novel.wallet.view.data.entity.GoodDetail
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask
import com.cylerix.android.novelcore.book.entity.BookInfo
import kotlin.math.max

/**
 * Holds no per-call state apart from bookCache, so every caller in the process shares that one
 * cache.
 */
object BonusTasks {

    /**
     * Process-wide book cache keyed by book id; getBookInfo answers from it without a network
     * call, and no code in this object removes entries.
     */
    val bookCache = HashMap<Long, BookInfo>()
    /**
     * Claim clicks (isClaim) and tasks of the fixed type literal skip routing and go straight to
     * TaskManager.completeTask, and ClickCompleteCallback forwards the result to clickTask. Other
     * tasks open the screen where they can be done. A null task or an unlisted type falls through
     * the when with no effect, while with isClaim true even a null task is passed to completeTask.
     */
    fun handleTaskClick(
        ctx: Context,
        task: GoodTask?,
        isClaim: Boolean,
        count: Int?,
        clickTask: ClickAndCompleteTask?
    ) {
        if (isClaim || "" == task?.type) {
            TaskManager.completeTask(task, count, ClickCompleteCallback(clickTask))
            return
        }
        val sceneAdState = RewardAdScene.GOOD_TASK_REWARD
        when (task?.type) {
            "3" -> {
                // Tourists are sent to LoginActivity first; signed-in users go to the personal
                // info screen.
                if (UserStatusHelper.isTourist()) {
                    LoginActivity.start(ctx, false, true)
                } else {
                    PersonInfoActivity.startActivity(ctx)
                }
            }

            "11", "16" -> {
                TopUpActivity.startActivity(ctx)
            }

            "4",
            "5",
            "6",
            "8",
            "9",
            "10",
            "14",
            "19" -> {
                MainActivity.openDiscoverTab(ctx)
            }

            "7" -> {
                // Acts only when the top activity is BriraRenActivity or BriraRenActivityNew, so a
                // click on the video task from any other screen does nothing. Each activity gets
                // its own listener class.
                AppSession.instance.topActivity?.apply {
                    if (this is BriraRenActivity) {
                        ExcitationVideoEvent.report(
                            "welfare_page",
                            "click"
                        )
                        AgentHelper.getInstance().logBehaviorEvent("")
                        // The cast is needed because showRewardAd takes a BaseActivity; the ad
                        // uses the GOOD_TASK_REWARD scene and AdManager.openUnitId.
                        AdLauncher().showRewardAd(
                            this as BaseActivity, sceneAdState,
                            AdManager.openUnitId,
                            BriraRenRewardListener(task, count)
                        )
                    } else if (this is BriraRenActivityNew) {
                        ExcitationVideoEvent.report(
                            "welfare_page",
                            "click"
                        )
                        AgentHelper.getInstance().logBehaviorEvent("")
                        AdLauncher().showRewardAd(
                            this as BaseActivity, sceneAdState,
                            AdManager.openUnitId,
                            BriraRenNewRewardListener(task, count)
                        )
                    }
                }
            }
        }
    }

    /**
     * Concatenates the newGuy, daily, monthly and weekly lists, in that order, for each key "2",
     * "3", "4", "5" present in getTaskTabs, and keeps only tasks of the fixed type literal. The
     * default tabs are 2, 3 and 5, so monthly tasks appear only when the config lists "4". If
     * allTasks has no value yet, the result is empty.
     */
    fun getTaskList(): ArrayList<GoodTask> {
        val newlist = ArrayList<GoodTask>()
        val tabs = getTaskTabs()
        if (tabs.contains("2")) {
            TaskManager.allTasks.value?.apply {
                newGuy?.apply {
                    newlist.addAll(filter { "" == it.type })
                }
            }
        }
        if (tabs.contains("3")) {
            TaskManager.allTasks.value?.apply {
                daily?.apply {
                    newlist.addAll(filter { "" == it.type })
                }
            }
        }
        if (tabs.contains("4")) {
            TaskManager.allTasks.value?.apply {
                monthly?.apply {
                    newlist.addAll(filter { "" == it.type })
                }
            }
        }
        if (tabs.contains("5")) {
            TaskManager.allTasks.value?.apply {
                weekly?.apply {
                    newlist.addAll(filter { "" == it.type })
                }
            }
        }
        return newlist
    }

    /**
     * A cache hit returns at once. A miss starts an asynchronous GET to /book/info with book_id
     * and returns null without waiting for the reply, which goes to BookInfoCallback for this id.
     * Callers must therefore treat null as "not available yet".
     */
    fun getBookInfo(bookId: Long): BookInfo? {
        bookCache[bookId]?.let { return it }
        val baseUrl = ApiConfig.primaryApiUrl
        HttpClient.getInstance().get("/book/info", HashMap<String, Any>().also {
            it["book_id"] = bookId
        }, BookInfoCallback(bookId))
        return null
    }

    /**
     * Filters getTaskList through isTaskActionable and keeps its order, so finished tasks and
     * types that isTaskActionable does not handle are dropped.
     */
    fun getVisibleTasks(): List<GoodTask> {
        val list = ArrayList<GoodTask>()
        getTaskList().apply {
            for (task in this) {
                if (isTaskActionable(task)) {
                    list.add(task)
                }
            }
        }
        return list
    }

    /**
     * Returns null for a null task. Unless _codeServerInt is 4 or 5, it also returns null for any
     * task that is not of the fixed type literals.
     */
    fun buildProgressText(res: Resources, task: GoodTask?): SpannableString? {
        if (task == null) {
            return null
        }
        if (4 != task._codeServerInt && 5 != task._codeServerInt) {
            if ("" != task.type && "" != task.type) {
                return null
            }
        }
        var progressText = ""
        // In this branch the raw numbers are printed, so a Float 3.0 shows as "3.0". The else
        // branch prints progress?.toInt(), which gives "3". A missing progress leaves progressText
        // empty, and the method then returns null unless the done branch below fills it.
        var totalText: String = if ("" == task.type || "" == task.type) {
            progressText = "${task.progress?.progress ?: ""}"
            StringUtils.newBuilderFromChar('/').append(task.progress?.total).toString()
        } else {
            progressText = "${task.progress?.progress?.toInt() ?: ""}"
            StringUtils.newBuilderFromChar('/').append(task.progress?.total?.toInt()).toString()
        }
        // For this type the text is rebuilt from done. For example, done 3 of 5 gives "3/5", and a
        // completed task shows the larger count, so 7 of 5 stays "7/5". If reading total throws,
        // totalCount stays 0.
        if ("" == task.type) {
            val complete = isTaskCompleted(task)
            val progressNum = task.done?.progress ?: 0
            val progressCount = progressNum.toInt()
            var totalCount = 0
            try {
                val totalNum = task.done?.total ?: 0
                totalCount = totalNum.toInt()
            } catch (ignore: Exception) {
            }
            progressText =
                (if (complete) max(progressCount, totalCount) else progressCount).toString()
            totalText = "/$totalCount"
        }
        if (progressText.isEmpty()) {
            return null
        }
        // The colour span covers the first progressText.length characters, so it marks only the
        // progress part as long as concatPair puts progressText first. For example, "3" with "/5"
        // colours just "3".
        return SpannableString(StringUtils.concatPair(progressText, totalText)).apply {
            setSpan(
                ForegroundColorSpan(res.getColor(R.color.color_text_t1)),
                0,
                progressText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Splits the config's comma-separated task_tab; a missing value or fewer than three entries
     * falls back to 2, 3, 5. For example, "2,3" gives [2, 3, 5], while "2,3,4,5" is used as is.
     * Entries are not trimmed, so "2, 3" yields " 3", which the contains checks in getTaskList
     * will not match.
     */
    fun getTaskTabs(): List<String> {
        return AppUtils.getInstance().configManager.configInfo?.task_tab?.split(",")
            ?.let {
                if (it.size < 3) listOf("2", "3", "5") else it
            } ?: listOf("2", "3", "5")
    }

    /**
     * The task tab keys, as getTaskTabs gives them (at least three). BriraRenMonthDialog shows the
     * list of the third one.
     */
    fun getArgs(): List<String> {
        return getTaskTabs()
    }

    /**
     * Maps the type code to a localized title; several strings are format templates filled with
     * detail.number, and type 15 uses detail.chapter_count. Null tasks and unlisted types get the
     * literal "Unknown", not a string resource.
     */
    fun getTaskTitle(task: GoodTask?, res: Resources): String {
        if (task == null) {
            return "Unknown"
        }
        return when (task.type) {
            "20" -> res.getString(R.string.bonuscenter_btn_checkin)
            "2" -> res.getString(R.string.bonuscenter_txt_beginner_red)
            "3" -> res.getString(R.string.bonuscenter_txt_beginner_personal)
            "4" -> res.getString(R.string.bonuscenter_txt_beginner_library)
            "5" -> res.getString(R.string.bonuscenter_txt_beginner_5epi)
                .format(task.detail?.number)

            "6" -> res.getString(R.string.bonuscenter_txt_beginner_share)
            "7" -> res.getString(R.string.bonuscenter_txt_daily_video)
            "8" -> res.getString(R.string.bonuscenter_txt_daily_read)
                .format(task.detail?.number)

            "9" -> res.getString(R.string.bonuscenter_txt_daily_gift)
            "10" -> res.getString(R.string.bonuscenter_txt_daily_unlock)
                .format(task.detail?.number)

            "11" -> res.getString(R.string.bonuscenter_txt_daily_topup)
                .format(task.detail?.number)

            "16" -> res.getString(R.string.bonuscenter_txt_monthly_topup)
                .format(task.detail?.number)

            "12" -> res.getString(R.string.bonuscenter_txt_daily_all)
            "13" -> res.getString(R.string.bonuscenter_txt_monthly_login)
                .format(task.detail?.number)

            "14" -> res.getString(R.string.bonuscenter_txt_monthly_gift)
                .format(task.detail?.number)

            "15" -> res.getString(R.string.bonus_nbook_nchap)
                .format(task.detail?.chapter_count?.toString())

            "19" -> res.getString(R.string.bonus_nbook)
                .format(task.detail?.number)

            else -> "Unknown"
        }
    }

    // 打卡
    fun isClockInComplete(): Boolean {
        // Checks the first clock-in task of the fixed type literal. A missing done object counts
        // as 0 of 0 and therefore as complete. No allTasks value, no clockIn list or no matching
        // task all give false.
        TaskManager.allTasks.value?.apply {
            clockIn?.apply {
                this.find { "" == it.type }?.apply {
                    val progress = this.done?.progress ?: 0f
                    val total = this.done?.total ?: 0f
                    if (progress >= total) {
                        return true
                    }
                }
                return false
            }
        }
        return false
    }

    // 打卡
    fun canClaimClockIn(): Boolean {
        // Uses the same match as isClockInComplete. For a paid VIP, a completed clock-in is
        // claimable only when detail.sign_or_award is 2, and a null detail gives false. For
        // everyone else it is claimable exactly when it is completed.
        TaskManager.allTasks.value?.apply {
            clockIn?.apply {
                this.find { "" == it.type }?.apply {
                    val progress = this.done?.progress ?: 0f
                    val total = this.done?.total ?: 0f
                    val isCompleted = (progress >= total)
                    return if (isCompleted && UserStatusHelper.hasPaidVip()) {
                        this.detail?.sign_or_award == 2
                    } else {
                        isCompleted
                    }
                }
                return false
            }
        }
        return false
    }

    // 是否已完成
    fun isTaskCompleted(task: GoodTask?): Boolean {
        if (task == null) {
            return false
        }
        // Null done fields default to 0f, so a task with no done data counts as complete (0 >= 0).
        val progress = task.done?.progress ?: 0f
        val total = task.done?.total ?: 0f
        return (progress >= total)
    }

    /**
     * Progress-type tasks (judge 2) are actionable while progress < total, read from task.progress
     * rather than task.done; missing values give 0 < 0, so they are not actionable. Tasks matching
     * neither type check return false.
     */
    fun isTaskActionable(task: GoodTask?): Boolean {
        if (task == null) {
            return false
        }
        if (task.judge == 2) {
            // 進度型
            val progress = task.progress?.progress ?: 0f
            val total = task.progress?.total ?: 0f
            return (progress < total)
        }
        // For this type, actionability depends only on the stored save_share preference: the task
        // is actionable while that value is empty or absent.
        if ("" == task.type) {
            return TextUtils.isEmpty(
                SharedPrefs.getInstance(AppSession.instance.application).preferences.getString("save_share", "")
            )
        } else if ("" == task.type) {
            // The done values are truncated to Int, and a failure falls back to 0. For example,
            // progress 2.9 of total 3.0 becomes 2 < 3, so the task is still actionable.
            val total = try {
                task.done?.total?.toInt() ?: 0
            } catch (e: Exception) {
                0
            }
            val progress = try {
                task.done?.progress?.toInt() ?: 0
            } catch (e: Exception) {
                0
            }
            return (progress < total)
        }
        return false
    }

    /**
     * Reward listener for the BriraRenActivity path. The task is claimed through
     * TaskManager.completeTask as soon as the ad grants the reward, whatever happens when the ad
     * closes. The claim result goes to BriraRenClaimCallback, whose handlers take no action.
     */
    class BriraRenRewardListener(
        val task: GoodTask?, val count: Int?
    ) : RewardCallback {
        override fun onRewardEarned() {
            TaskManager.completeTask(task, count, BriraRenClaimCallback())
        }

        override fun onClosedWithReward() {
        }

        override fun onClosedWithoutReward() {
        }

        override fun onAdShown(adType: AdType) {
        }

        class BriraRenClaimCallback : ResultCallback<GoodTask> {
            override fun onSuccess(result: GoodTask?) {
            }

            override fun onError(code: Int, msg: String?) {
            }
        }
    }

    /**
     * Counterpart used from BriraRenActivityNew; it claims the task the same way in onRewardEarned
     * and uses its own result callback class.
     */
    class BriraRenNewRewardListener(
        val task: GoodTask?, val count: Int?
    ) : RewardCallback {
        override fun onRewardEarned() {
            TaskManager.completeTask(task, count, BriraRenNewClaimCallback())
        }

        override fun onClosedWithReward() {
        }

        override fun onClosedWithoutReward() {
        }

        override fun onAdShown(adType: AdType) {
        }

        class BriraRenNewClaimCallback : ResultCallback<GoodTask> {
            override fun onSuccess(result: GoodTask?) {
            }

            override fun onError(code: Int, msg: String?) {
            }
        }
    }

    /**
     * Forwards a successful claim result, which may be null, to clickTask.clickAndCompleteTask.
     * Errors are not passed on, so clickTask is not told when a claim fails.
     */
    class ClickCompleteCallback(val clickTask: ClickAndCompleteTask?) : ResultCallback<GoodTask> {
        override fun onSuccess(result: GoodTask?) {
            val task = result
            clickTask?.clickAndCompleteTask(task)
        }

        override fun onError(code: Int, msg: String?) {
        }
    }

    /**
     * Chooses the VIP sign-in tier by comparing vip_day with stage1, stage2 and stage3 in that
     * order, then writes the matching text. A null view, goodDetail or vip_sign_config leaves the
     * view untouched. For example, with stages 7, 14 and 30 and vip_day 10, the check 10 < 7 fails
     * and 10 < 14 holds, so rate2 is shown with 14 - 10 = 4 days remaining.
     */
    fun setVipKeepTimeText(vipKeepTimeTV: TextView?, goodDetail: GoodDetail?) {
        if (vipKeepTimeTV == null) {
            return
        }
        goodDetail?.apply {
            if ((vip_sign_config) == null) {
                return
            }
            // No VIP days (null or ≤ 0) selects the no-keeptime string, built from stage1 and
            // rate1.
            if (vip_day ?: 0 <= 0) {
                "${vip_sign_config.rate1}".apply {
                    val text = vipKeepTimeTV.context.getString(
                        R.string.bonus_vip_keeptime_no,
                        "${vip_sign_config.stage1}",
                        this
                    )
                    val contentStyle = SpannableStringBuilder(text)
                    val temp = this + "%"
                    // Highlights the first occurrence of the rate followed by %, so rate 5 looks
                    // for "5%". The span is set only when that match starts after index 0;
                    // otherwise the plain text is shown.
                    val start = contentStyle.indexOf(temp, 0)
                    if (start <= 0) {
                        vipKeepTimeTV.text = contentStyle
                    } else {
                        val span = ForegroundColorSpan(
                            ContextCompat.getColor(vipKeepTimeTV.context, R.color.color_bg_c5)
                        )
                        val end = start + temp.length
                        contentStyle.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        vipKeepTimeTV.text = contentStyle
                    }
                }
                return
            }
            // The remaining-days argument is the gap to the current threshold; for example, stage1
            // 7 and vip_day 3 gives 4.
            if (vip_day ?: 0 < vip_sign_config.stage1) {
                "${vip_sign_config.rate1}".apply {
                    val text = vipKeepTimeTV.context.getString(
                        R.string.bonus_vip_keeptime,
                        "${vip_day}",
                        "${vip_sign_config.stage1 - (vip_day ?: 0)}",
                        this
                    )
                    val contentStyle = SpannableStringBuilder(text)
                    val temp = this + "%"
                    val start = contentStyle.indexOf(temp, 0)
                    if (start <= 0) {
                        vipKeepTimeTV.text = contentStyle
                    } else {
                        val span = ForegroundColorSpan(
                            ContextCompat.getColor(vipKeepTimeTV.context, R.color.color_bg_c5)
                        )
                        val end = start + temp.length
                        contentStyle.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        vipKeepTimeTV.text = contentStyle
                    }
                }
                return
            }
            if (vip_day ?: 0 < vip_sign_config.stage2) {
                "${vip_sign_config.rate2}".apply {
                    val text = vipKeepTimeTV.context.getString(
                        R.string.bonus_vip_keeptime,
                        "${vip_day}",
                        "${vip_sign_config.stage2 - (vip_day ?: 0)}",
                        this
                    )
                    val contentStyle = SpannableStringBuilder(text)
                    val temp = this + "%"
                    val start = contentStyle.indexOf(temp, 0)
                    if (start <= 0) {
                        vipKeepTimeTV.text = contentStyle
                    } else {
                        val span = ForegroundColorSpan(
                            ContextCompat.getColor(vipKeepTimeTV.context, R.color.color_bg_c5)
                        )
                        val end = start + temp.length
                        contentStyle.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        vipKeepTimeTV.text = contentStyle
                    }
                }
                return
            }
            if (vip_day ?: 0 < vip_sign_config.stage3) {
                "${vip_sign_config.rate3}".apply {
                    val text = vipKeepTimeTV.context.getString(
                        R.string.bonus_vip_keeptime,
                        "${vip_day}",
                        "${vip_sign_config.stage3 - (vip_day ?: 0)}",
                        this
                    )
                    val contentStyle = SpannableStringBuilder(text)
                    val temp = this + "%"
                    val start = contentStyle.indexOf(temp, 0)
                    if (start <= 0) {
                        vipKeepTimeTV.text = contentStyle
                    } else {
                        val span = ForegroundColorSpan(
                            ContextCompat.getColor(vipKeepTimeTV.context, R.color.color_bg_c5)
                        )
                        val end = start + temp.length
                        contentStyle.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        vipKeepTimeTV.text = contentStyle
                    }
                }
                return
            }
            "${vip_sign_config.rate3}".apply {
                val text = vipKeepTimeTV.context.getString(
                    R.string.bonus_vip_keeptime_max,
                    "${vip_day}",
                    this
                )
                val contentStyle = SpannableStringBuilder(text)
                val temp = this + "%"
                val start = contentStyle.indexOf(temp, 0)
                if (start <= 0) {
                    vipKeepTimeTV.text = contentStyle
                } else {
                    val span = ForegroundColorSpan(
                        ContextCompat.getColor(vipKeepTimeTV.context, R.color.color_bg_c5)
                    )
                    val end = start + temp.length
                    contentStyle.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    vipKeepTimeTV.text = contentStyle
                }
            }
        }
    }
}

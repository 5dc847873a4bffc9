/*
 * Runs a bonus screen with a daily check-in calendar, up to three task list sections with bottom
 * navigation tabs, dated banner images and a free-read countdown. onCreate sets up the views and
 * registers observers on TaskManager.allTasks and TaskManager.errorCode. Tasks are reloaded
 * whenever user info changes and on every onResume, and each allTasks emission rebuilds the
 * calendar from dayAdapter and the task sections from taskPages. currentTab holds the selected
 * bottom tab so that switchBottomTab animates only real changes. freeReadTimer and handler belong
 * to this instance and are stopped in onDestroy.
 */
package com.cylerix.android.novel.briraren

import androidx.core.content.ContextCompat
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.novel.webview.BaseActivity
import app.util2.AppUtils
import ad.manager.AdLauncher
import ad.manager.AdManager
import ad.manager.InsertAdScene
import app.briraren.signin.BonusBannerClickListener
import app.briraren.signin.BonusTasks
import app.briraren.signin.DailyRewardCallback
import app.briraren.signin.FreeReadCountdownNew
import app.briraren.signin.ReloadBriraRenNewRunnable
import app.briraren.signin.ResetNoDataRunnable
import app.briraren.signin.ScrollChangeListener
import app.briraren.signin.ScrollToTask2NewClickListener
import app.briraren.signin.ScrollToTaskOneListener
import app.briraren.signin.ScrollToTaskThreeListener
import app.briraren.signin.ScrollToTopNewClickListener
import app.briraren.signin.SignClickListener
import app.briraren.signin.SignDayAdapter
import app.briraren.signin.WidgetGuideNewClickListener
import app.novel.sign.callback.TaskManager
import app.novel.image.ImageLoader
import app.novel.misc.NovelHelper
import app.account.source.NewGuyRedPacketDialog
import g.e.a.d.prompt.UserStatusHelper
import app.settings.ShowMode
import app.settings.UserSettings
import app.report.event.ExcitationVideoEvent
import app.novel.analytics.AgentHelper
import app.util3.AppUtils as AnimUtils
import app.util3.event.EventBus
import app.toolkit.core.util.NumberFormatUtils as NumberUtils
import app.util3.toast.ToastUtils
import app.util3.AppUtils as WindowUtils
import com.cylerix.android.novel.R
import com.cylerix.android.novel.account.view.CircleImageView
import com.cylerix.android.novel.briraren.entity.SignRewardMergeLocalInfo
import com.cylerix.android.novel.wallet.view.data.entity.ClickAndCompleteTask
import com.cylerix.android.novel.wallet.view.data.entity.GoodAllTask
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask
import com.cylerix.android.novel.wallet.view.data.entity.GoodTaskVPData
import com.cylerix.android.novel.widget.NoDataView
import com.cylerix.android.novelcore.config.entity.WelfareConfigInfo
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo

class BriraRenActivityNew : BaseActivity(), ClickAndCompleteTask {
    var pendingFlag = false
    var isCreatedFlag = false
    var isPausedFlag = false

    /**
     * Keeps the welfare banner show event to one log per activity instance, even though allTasks
     * emits on every resume and every user info change.
     */
    var welfareBannerShown: Boolean = false

    /** Whether each config banner's show event was already logged. */
    @JvmField
    var bannerOneShown = false
    @JvmField
    var bannerTwoShown = false
    @JvmField
    var bannerThreeShown = false

    /**
     * At most one countdown runs at a time: refreshFreeReadTimer cancels the old timer before it
     * creates a new one, and onDestroy cancels whatever is left.
     */
    var freeReadTimer: CountDownTimer? = null

    /**
     * Title views inside the three task list views. They are looked up again on every task update
     * rather than once in onCreate.
     */
    var taskTitleView1: View? = null
    var taskTitleView2: View? = null
    var taskTitleView3: View? = null

    /**
     * Calendar adapter. Its rewards, rewardedDay and selectedDay are all set in the allTasks
     * observer, and its item count decides whether a later error replaces the content.
     */
    val dayAdapter = SignDayAdapter()

    /**
     * Task pages rebuilt on every task update. Newbie tasks, when present, go at index 0, followed
     * by daily, monthly and weekly in that order.
     */
    val taskPages = ArrayList<GoodTaskVPData>()

    /**
     * onDestroy clears every callback and message posted to this handler, so none of them runs
     * after the screen is gone.
     */
    val handler = Handler()

    override fun getContentView(): Int {
        return R.layout.activity_good_center_new
    }

    /**
     * A null task is ignored. Only a task whose type equals the literal compared below opens the
     * red packet dialog, with the task passed to it; any other type does nothing here.
     */
    override fun clickAndCompleteTask(task: GoodTask?) {
        task ?: return
        if (task.type == "") {
            val dialog = NewGuyRedPacketDialog()
            dialog.task = task
            dialog.show(supportFragmentManager, "NewGuyRedPacketDialog")
        }
    }

    /**
     * Reads the expiry as epoch milliseconds and counts down the difference from now. For example,
     * an expiry 90000 ms ahead gives a 90-second countdown. A value of zero or less hides the hint
     * row and stops any running timer.
     */
    fun refreshFreeReadTimer() {
        val freeReadExpireTime = UserStatusHelper.getFreeReadExpireTime()
        if (freeReadExpireTime > 0) {
            findViewById<TextView>(R.id.tvCountDownReadFreeTitle).text =
                getString(R.string.bonus_freeread_time, "")
            findViewById<LinearLayout>(R.id.lyFreeReadTimeHint).visibility = View.VISIBLE

            // Cancels the previous timer first, because this runs on every user info change and
            // two timers would otherwise update the same hint.
            freeReadTimer?.cancel()
            freeReadTimer = FreeReadCountdownNew(this, freeReadExpireTime - System.currentTimeMillis())
            freeReadTimer?.start()
        } else {
            freeReadTimer?.cancel()
            findViewById<LinearLayout>(R.id.lyFreeReadTimeHint).visibility = View.GONE
        }
    }

    /**
     * Logs a behaviour event by id through AgentHelper.
     */
    fun trackEvent(eventId: String) {
        AgentHelper.getInstance().logBehaviorEvent(eventId)
    }

    /**
     * Fades a view between two alpha values over 200 ms. It stores the last "from" value in tag_1
     * and skips the call when the new "from" matches it or equals "to". For example, after a call
     * with 0.7 to 1, a second call with 0.7 to 1 does nothing, so a repeated tab selection does
     * not restart the fade.
     */
    fun animateViewAlpha(v: View, from: Float, to: Float) {
        val fromStored: Any? = v.getTag(R.id.tag_1)
        if (from == to || (fromStored != null && fromStored.toString()
                .toFloat() == from)
        ) {
            return
        }
        v.setTag(R.id.tag_1, from)
        v.setTag(R.id.tag_2, to)

        AnimUtils.animateAlpha(
            v,
            200,
            null, from, to
        )
    }

    /**
     * Closes any progress dialog, then asks TaskManager for the clock-in task, with the result
     * going to a DailyRewardCallback that holds this activity.
     */
    fun requestDailyReward() {
        closeProgressDialog()
        TaskManager.fetchClockInTask(DailyRewardCallback(this))
    }

    /**
     * Index of the selected bottom tab. The value -1 means no tab has been selected yet.
     */
    var currentTab = -1
    /**
     * For the newly chosen tab, the name fades to full alpha and its icon and reward label grow or
     * fade in from 0 to 1. The other two names drop to 0.7. Only the tab in currentTab animates
     * its icon and label from 1 to 0; the third stays at 0. For example, going from tab 1 to tab 2
     * scales icon 3 from 0 to 1, icon 2 from 1 to 0, and icon 1 from 0 to 0. Choosing the current
     * tab again, or an index outside 0 to 2, only records the index.
     */
    fun switchBottomTab(index: Int) {
        if (index == 0) {
            if (currentTab != 0) {
                animateViewAlpha(findViewById<TextView>(R.id.tvBriraRenBottomName1), 0.7f, 1f)
                animateViewAlpha(findViewById<TextView>(R.id.tvBriraRenBottomName2), 1f, 0.7f)
                animateViewAlpha(findViewById<TextView>(R.id.tvBriraRenBottomName3), 1f, 0.7f)

                AnimUtils.animateScale(
                    findViewById<ImageView>(R.id.ivBriraRenBottom1),
                    200, null, 0f, 1f
                )
                // Any previous tab other than 1, including the initial -1, is treated as tab 2
                // leaving. So the first call, switchBottomTab(0) from -1, animates icon 3 and
                // label 3 from 1 to 0.
                if (currentTab == 1) {
                    AnimUtils.animateScale(
                        findViewById<ImageView>(R.id.ivBriraRenBottom2),
                        200, null, 1f, 0f
                    )
                    AnimUtils.animateScale(
                        findViewById<ImageView>(R.id.ivBriraRenBottom3),
                        200, null, 0f, 0f
                    )
                } else {
                    AnimUtils.animateScale(
                        findViewById<ImageView>(R.id.ivBriraRenBottom2),
                        200, null, 0f, 0f
                    )
                    AnimUtils.animateScale(
                        findViewById<ImageView>(R.id.ivBriraRenBottom3),
                        200, null, 1f, 0f
                    )
                }

                AnimUtils.animateAlpha(
                    findViewById<TextView>(R.id.tvBriraRenBottomRed1),
                    200, null, 0f, 1f
                )
                if (currentTab == 1) {
                    AnimUtils.animateAlpha(
                        findViewById<TextView>(R.id.tvBriraRenBottomRed2),
                        200, null, 1f, 0f
                    )
                    AnimUtils.animateAlpha(
                        findViewById<TextView>(R.id.tvBriraRenBottomRed3),
                        200, null, 0f, 0f
                    )
                } else {
                    AnimUtils.animateAlpha(
                        findViewById<TextView>(R.id.tvBriraRenBottomRed2),
                        200, null, 0f, 0f
                    )
                    AnimUtils.animateAlpha(
                        findViewById<TextView>(R.id.tvBriraRenBottomRed3),
                        200, null, 1f, 0f
                    )
                }
            }
        } else if (index == 1) {
            if (currentTab != 1) {
                animateViewAlpha(findViewById<TextView>(R.id.tvBriraRenBottomName1), 1f, 0.7f)
                animateViewAlpha(findViewById<TextView>(R.id.tvBriraRenBottomName2), 0.7f, 1f)
                animateViewAlpha(findViewById<TextView>(R.id.tvBriraRenBottomName3), 1f, 0.7f)

                AnimUtils.animateScale(
                    findViewById<ImageView>(R.id.ivBriraRenBottom2),
                    200, null, 0f, 1f
                )
                if (currentTab == 0) {
                    AnimUtils.animateScale(
                        findViewById<ImageView>(R.id.ivBriraRenBottom1),
                        200, null, 1f, 0f
                    )
                    AnimUtils.animateScale(
                        findViewById<ImageView>(R.id.ivBriraRenBottom3),
                        200, null, 0f, 0f
                    )
                } else {
                    AnimUtils.animateScale(
                        findViewById<ImageView>(R.id.ivBriraRenBottom1),
                        200, null, 0f, 0f
                    )
                    AnimUtils.animateScale(
                        findViewById<ImageView>(R.id.ivBriraRenBottom3),
                        200, null, 1f, 0f
                    )
                }

                AnimUtils.animateAlpha(
                    findViewById<TextView>(R.id.tvBriraRenBottomRed2),
                    200, null, 0f, 1f
                )
                if (currentTab == 0) {
                    AnimUtils.animateAlpha(
                        findViewById<TextView>(R.id.tvBriraRenBottomRed1),
                        200, null, 1f, 0f
                    )
                    AnimUtils.animateAlpha(
                        findViewById<TextView>(R.id.tvBriraRenBottomRed3),
                        200, null, 0f, 0f
                    )
                } else {
                    AnimUtils.animateAlpha(
                        findViewById<TextView>(R.id.tvBriraRenBottomRed1),
                        200, null, 0f, 0f
                    )
                    AnimUtils.animateAlpha(
                        findViewById<TextView>(R.id.tvBriraRenBottomRed3),
                        200, null, 1f, 0f
                    )
                }
            }
        } else if (index == 2) {
            if (currentTab != 2) {
                animateViewAlpha(findViewById<TextView>(R.id.tvBriraRenBottomName1), 1f, 0.7f)
                animateViewAlpha(findViewById<TextView>(R.id.tvBriraRenBottomName2), 1f, 0.7f)
                animateViewAlpha(findViewById<TextView>(R.id.tvBriraRenBottomName3), 0.7f, 1f)

                AnimUtils.animateScale(
                    findViewById<ImageView>(R.id.ivBriraRenBottom3),
                    200, null, 0f, 1f
                )
                if (currentTab == 0) {
                    AnimUtils.animateScale(
                        findViewById<ImageView>(R.id.ivBriraRenBottom1),
                        200, null, 1f, 0f
                    )
                    AnimUtils.animateScale(
                        findViewById<ImageView>(R.id.ivBriraRenBottom2),
                        200, null, 0f, 0f
                    )
                } else {
                    AnimUtils.animateScale(
                        findViewById<ImageView>(R.id.ivBriraRenBottom1),
                        200, null, 0f, 0f
                    )
                    AnimUtils.animateScale(
                        findViewById<ImageView>(R.id.ivBriraRenBottom2),
                        200, null, 1f, 0f
                    )
                }

                AnimUtils.animateAlpha(
                    findViewById<TextView>(R.id.tvBriraRenBottomRed3),
                    200, null, 0f, 1f
                )
                if (currentTab == 0) {
                    AnimUtils.animateAlpha(
                        findViewById<TextView>(R.id.tvBriraRenBottomRed1),
                        200, null, 1f, 0f
                    )
                    AnimUtils.animateAlpha(
                        findViewById<TextView>(R.id.tvBriraRenBottomRed2),
                        200, null, 0f, 0f
                    )
                } else {
                    AnimUtils.animateAlpha(
                        findViewById<TextView>(R.id.tvBriraRenBottomRed1),
                        200, null, 0f, 0f
                    )
                    AnimUtils.animateAlpha(
                        findViewById<TextView>(R.id.tvBriraRenBottomRed2),
                        200, null, 1f, 0f
                    )
                }
            }
        }
        // Recorded after the animations, because the branches above compare against the previous
        // tab.
        currentTab = index
    }

    /**
     * If UserStatusHelper.isNoAd(false) returns false, the screen closes at once. Otherwise an
     * interstitial is requested, and the screen closes when loading fails, the ad is closed or the
     * ad is skipped. onShown does nothing, so closing waits for the ad to end.
     */
    override fun onBackPressed() {
        if (!UserStatusHelper.isNoAd(false)) {
            finish()
        } else {
            AdLauncher().showInterAd(
                this,
                InsertAdScene.GOOD_CENTER_OUT_INSERT,
                AdManager.interUnitId,
                object : AdLauncher.InterCallback {
                    override fun onShown() {
                    }

                    override fun onLoadFailed() {
                        finish()
                    }

                    override fun onClosed() {
                        finish()
                    }

                    override fun onSkipped() {
                        finish()
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The progress dialog started here is closed by the errorCode or allTasks observer,
        // whichever delivers first.
        showProgressDialogLaterCancelable()
        initState()

        trackEvent("bonus_totalin")
        if (UserStatusHelper.isTourist()) {
            trackEvent("bonus_totalin_guest")
        } else {
            trackEvent("bonus_totalin_login")
        }

        if (!AppUtils.isNetworkConnected()) {
            ToastUtils.showToast(R.string.toast_network_error)
        }

        // Marks today as visited, then posts an event on the float_view_red_point channel.
        UserSettings.getInstance().markWelfareToday(this)
        EventBus.getInstance().post("", "float_view_red_point")

        // The toolbar is made as tall as the status bar plus toolbar_height, and top padding keeps
        // its contents below the status bar. linerTop gets the same total as top padding so the
        // page starts under the toolbar. For example, a 24 px status bar and a 56 px toolbar give
        // 80 px.
        val statusBarHeight = WindowUtils.getStatusBarHeight(this)
        toolbar.layoutParams.height = statusBarHeight +
                resources.getDimensionPixelOffset(R.dimen.toolbar_height)
        toolbar.setPadding(0, statusBarHeight, 0, 0)
        findViewById<LinearLayout>(R.id.linerTop).setPadding(
            0,
            toolbar.layoutParams.height,
            0,
            0
        )

        findViewById<NoDataView>(R.id.briraRenNoDataView)?.setOnClickRefresh(
            ResetNoDataRunnable(this)
        )

        findViewById<CircleImageView>(R.id.ivPlay)?.setBorderColor(ContextCompat.getColor(this, R.color.white)) // the source hides this colour
        findViewById<CircleImageView>(R.id.ivPlay)?.setDiy(false)

        // Starts the toolbar fully transparent: an alpha of 0 clears the top byte of color_bg_c1.
        toolbar?.setBackgroundColor(colorWithAlpha(this, 0f))

        // The check-in days scroll horizontally in a single row backed by dayAdapter.
        val manager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvDays)?.layoutManager = manager
        findViewById<RecyclerView>(R.id.rvDays)?.adapter = dayAdapter

        findViewById<RelativeLayout>(R.id.llCheckIn)
            .setOnClickListener(SignClickListener(this))
        // Sets the check-in button before any task data arrives. The allTasks observer calls this
        // again on every update.
        updateCheckInState()
        findViewById<LinearLayout>(R.id.llGetMore)
            .setOnClickListener(WidgetGuideNewClickListener(this))

        // Every user info change refreshes the free-read countdown and forces a task reload, so a
        // login or status change repaints the whole screen.
        UserStatusHelper.getUserInfoLiveData()
            ?.observe(this, Observer<IggUserInfo> {
                refreshFreeReadTimer()
                TaskManager.loadTasks(true)
            })

        // Errors are shown only while the calendar is still empty. Once dayAdapter has items, an
        // error just closes the progress dialog and the existing content stays on screen.
        TaskManager.errorCode.observe(
            this, Observer<Int> {
                closeProgressDialog()

                if (dayAdapter.itemCount > 0) {
                    return@Observer
                }

                if (it != null) {
                    NovelHelper.instance.showErrorCode(it)
                }
                findViewById<LinearLayout>(R.id.lyBriraRenContent).visibility = View.GONE
                // The no-data view gets state 0 and the error code, which may be null, and its
                // refresh click runs ResetNoDataRunnable.
                findViewById<NoDataView>(R.id.briraRenNoDataView).updateState(
                    0,
                    it
                )
            }
        )
        TaskManager.allTasks.observe(
            this, Observer<GoodAllTask?> {
                closeProgressDialog()

                // Refreshed first, so the calendar selection below uses the current completion
                // state.
                val clockAllDone = updateCheckInState()

                // When the clock-in list is null or empty, the calendar and its visibility are
                // left as they were, but the task pages below are still rebuilt.
                if (it?.clockIn != null && it?.clockIn?.isNotEmpty() == true) {
                    findViewById<NoDataView>(R.id.briraRenNoDataView).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.lyBriraRenContent).visibility = View.VISIBLE
                    var buzhuang_days = 0
                    var addintionRewards: ArrayList<SignRewardMergeLocalInfo>? = null
                    // Each matching entry with period rewards produces one
                    // SignRewardMergeLocalInfo per period reward. It pairs that reward with the
                    // extra reward at the same index when one exists. For example, 7 period
                    // rewards and 5 extra rewards give 7 items, and items 5 and 6 have no
                    // memberReward. buzhuang_days takes the entry's detail index, or 0 if detail
                    // is missing.
                    for (clockIn in it?.clockIn!!) {
                        if (clockIn.type == "") {
                            if (!clockIn.period_rewards.isNullOrEmpty()) {
                                addintionRewards = ArrayList()
                                val rangeList =
                                    IntRange(
                                        0,
                                        clockIn.period_rewards.size - 1
                                    ).toMutableList()
                                for (optionIndex in rangeList) {
                                    val info = SignRewardMergeLocalInfo()
                                    info.reward = clockIn.period_rewards[optionIndex]
                                    if ((clockIn.extra_rewards?.size ?: 0) > optionIndex) {
                                        info.memberReward = clockIn.extra_rewards?.get(optionIndex)
                                    }
                                    addintionRewards.add(info)
                                }
                                clockIn?.detail?.current_rate?.toInt()
                                clockIn?.detail?.vip_last_receive_day
                                buzhuang_days = clockIn?.detail?.index ?: 0
                            }
                        }

                        // only fills the day rewards when no earlier entry has done so
                        if (clockIn.type == "") {
                            if (!clockIn.period_rewards.isNullOrEmpty() && addintionRewards == null) {
                                addintionRewards = ArrayList()
                                val rangeList =
                                    IntRange(
                                        0,
                                        clockIn.period_rewards.size - 1
                                    ).toMutableList()
                                for (optionIndex in rangeList) {
                                    val info = SignRewardMergeLocalInfo()
                                    info.reward = clockIn.period_rewards[optionIndex]
                                    if ((clockIn.extra_rewards?.size ?: 0) > optionIndex) {
                                        info.memberReward = clockIn.extra_rewards?.get(optionIndex)
                                    }
                                    addintionRewards.add(info)
                                }
                                clockIn?.detail?.current_rate?.toInt()
                                clockIn?.detail?.vip_last_receive_day
                                buzhuang_days = clockIn?.detail?.index ?: 0
                            }
                        }
                    }
                    // Shows the user's current bonus, formatted by NumberUtils.
                    findViewById<TextView>(R.id.tvRewardGetHint).text = NumberUtils.format(
                        UserStatusHelper.getBonus()
                    )

                    // The day index from detail is turned into a zero-based position of the last
                    // rewarded day. For example, an index of 3 gives rewardedDay 2. selectedDay
                    // then stays at 2 if today's check-in is complete, or moves to 3 otherwise. An
                    // index of 0 gives -1.
                    dayAdapter.rewardedDay = buzhuang_days - 1
                    dayAdapter.selectedDay = when (clockAllDone) {
                        true -> {
                            dayAdapter.rewardedDay
                        }
                        else -> {
                            dayAdapter.rewardedDay + 1
                        }
                    }
                    // Rewards are replaced only when some entry produced them; otherwise the
                    // adapter keeps its previous list.
                    addintionRewards?.let { dayRewards ->
                        dayAdapter.rewards = dayRewards
                    }
                    dayAdapter.notifyDataSetChanged()
                    // Scrolls so the selected day is visible after the data change.
                    findViewById<RecyclerView>(R.id.rvDays)?.scrollToPosition(dayAdapter.selectedDay)
                }
                // A page type is added only when it has tasks and its tab key (3 for daily, 4 for
                // monthly, 5 for weekly, 2 for newbie) is in the configured tab list. The list is
                // cleared first so pages do not pile up across reloads.
                var taskTabs = BonusTasks.getTaskTabs()
                taskPages.clear()
                if ((it?.daily?.size ?: 0) > 0 && taskTabs.contains("3")) {
                    taskPages.add(
                        GoodTaskVPData(
                            this.resources.getString(R.string.bonuscenter_txt_daily),
                            it?.daily,
                            3
                        )
                    )
                }
                if ((it?.monthly?.size ?: 0) > 0 && taskTabs.contains("4")) {
                    taskPages.add(
                        GoodTaskVPData(
                            this.resources.getString(R.string.bonuscenter_txt_monthly),
                            it?.monthly,
                            4
                        )
                    )
                }
                if ((it?.weekly?.size ?: 0) > 0 && taskTabs.contains("5")) {
                    taskPages.add(
                        GoodTaskVPData(
                            this.resources.getString(R.string.sub_week),
                            it?.weekly,
                            5
                        )
                    )
                }
                // The newbie page holds only tasks that BonusTasks reports as incomplete. It is
                // inserted at the front, and only while at least one task is incomplete, so a
                // finished newbie list disappears.
                if ((it?.newGuy?.size ?: 0) > 0 && taskTabs.contains("2")) {
                    val tmpList = ArrayList<GoodTask>()
                    var gotAll = true
                    it?.newGuy?.forEach {
                        val complete = BonusTasks.isTaskCompleted(it)
                        if (!complete) {
                            gotAll = false
                            tmpList.add(it)
                        }
                    }
                    val detail =
                        GoodTaskVPData(
                            this.resources.getString(R.string.bonuscenter_txt_Novice),
                            tmpList,
                            2
                        )
                    if (!gotAll) {
                        taskPages.add(0, detail)
                    }
                }

                // The shared default tab becomes 3 on the first task update, if it still holds its
                // initial -1.
                if (defaultTab == -1) {
                    defaultTab = 3
                }

                taskTitleView1 = findViewById<BriraRenTaskListView>(R.id.taskView1)
                    .findViewById(R.id.lyBriraRenTaskListTitle)
                taskTitleView2 = findViewById<BriraRenTaskListView>(R.id.taskView2)
                    .findViewById(R.id.lyBriraRenTaskListTitle)
                taskTitleView3 = findViewById<BriraRenTaskListView>(R.id.taskView3)
                    .findViewById(R.id.lyBriraRenTaskListTitle)

                // The page count sets how many of the three task views and nav tabs are visible.
                // Each shown page is bound with the summed rewards of its tasks, and that sum is
                // copied into the tab label as "+sum". Only the first view gets the extra true
                // argument to bindTask.
                when (taskPages.size) {
                    1 -> {
                        findViewById<BriraRenTaskListView>(R.id.taskView1).visibility = View.VISIBLE
                        findViewById<BriraRenTaskListView>(R.id.taskView2).visibility = View.GONE
                        findViewById<BriraRenTaskListView>(R.id.taskView3).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.lyTaskNav1).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.lyTaskNav2).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.lyTaskNav3).visibility = View.GONE
                        var clear = TaskManager.sumRewards(taskPages[0].dataList)
                        findViewById<BriraRenTaskListView>(R.id.taskView1).bindTask(
                            taskPages[0],
                            clear,
                            this, true
                        )
                        findViewById<TextView>(R.id.tvBriraRenBottomName1).text =
                            taskPages[0].title
                        findViewById<TextView>(R.id.tvBriraRenBottomRed1).text =
                            "+" + clear
                    }
                    2 -> {
                        findViewById<BriraRenTaskListView>(R.id.taskView1).visibility = View.VISIBLE
                        findViewById<BriraRenTaskListView>(R.id.taskView2).visibility = View.VISIBLE
                        findViewById<BriraRenTaskListView>(R.id.taskView3).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.lyTaskNav1).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.lyTaskNav2).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.lyTaskNav3).visibility = View.GONE

                        var clear = TaskManager.sumRewards(taskPages[0].dataList)
                        findViewById<BriraRenTaskListView>(R.id.taskView1).bindTask(
                            taskPages[0],
                            clear,
                            this, true
                        )
                        findViewById<TextView>(R.id.tvBriraRenBottomName1).text =
                            taskPages[0].title
                        findViewById<TextView>(R.id.tvBriraRenBottomRed1).text =
                            "+" + clear
                        clear = TaskManager.sumRewards(taskPages[1].dataList)
                        findViewById<BriraRenTaskListView>(R.id.taskView2).bindTask(
                            taskPages[1],
                            clear,
                            this
                        )
                        findViewById<TextView>(R.id.tvBriraRenBottomName2).text =
                            taskPages[1].title
                        findViewById<TextView>(R.id.tvBriraRenBottomRed2).text =
                            "+" + clear
                    }
                    // Three views: a fourth page (newbie, daily, monthly and weekly) shows the first three.
                    3, 4 -> {
                        findViewById<BriraRenTaskListView>(R.id.taskView1).visibility = View.VISIBLE
                        findViewById<BriraRenTaskListView>(R.id.taskView2).visibility = View.VISIBLE
                        findViewById<BriraRenTaskListView>(R.id.taskView3).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.lyTaskNav1).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.lyTaskNav2).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.lyTaskNav3).visibility = View.VISIBLE

                        var clear = TaskManager.sumRewards(taskPages[0].dataList)
                        findViewById<BriraRenTaskListView>(R.id.taskView1).bindTask(
                            taskPages[0],
                            clear,
                            this, true
                        )
                        findViewById<TextView>(R.id.tvBriraRenBottomName1).text =
                            taskPages[0].title
                        findViewById<TextView>(R.id.tvBriraRenBottomRed1).text =
                            "+" + clear
                        clear = TaskManager.sumRewards(taskPages[1].dataList)
                        findViewById<BriraRenTaskListView>(R.id.taskView2).bindTask(
                            taskPages[1],
                            clear,
                            this
                        )
                        findViewById<TextView>(R.id.tvBriraRenBottomName2).text =
                            taskPages[1].title
                        findViewById<TextView>(R.id.tvBriraRenBottomRed2).text =
                            "+" + clear
                        clear = TaskManager.sumRewards(taskPages[2].dataList)
                        findViewById<BriraRenTaskListView>(R.id.taskView3).bindTask(
                            taskPages[2],
                            clear,
                            this
                        )
                        findViewById<TextView>(R.id.tvBriraRenBottomName3).text =
                            taskPages[2].title
                        findViewById<TextView>(R.id.tvBriraRenBottomRed3).text =
                            "+" + clear
                    }
                    0 -> {
                        findViewById<BriraRenTaskListView>(R.id.taskView1).visibility = View.GONE
                        findViewById<BriraRenTaskListView>(R.id.taskView2).visibility = View.GONE
                        findViewById<BriraRenTaskListView>(R.id.taskView3).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.lyTaskNav1).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.lyTaskNav2).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.lyTaskNav3).visibility = View.GONE
                    }
                }

                // Called after every rebuild. Only the first call, or the first after the user
                // moved to another tab, animates; otherwise currentTab is already 0 and only the
                // index is recorded.
                switchBottomTab(0)

                // The click listeners are set again on every update, each replacing the previous
                // one on the same view.
                findViewById<FrameLayout>(R.id.lyNavToTop)
                    .setOnClickListener(ScrollToTopNewClickListener(this))
                findViewById<RelativeLayout>(R.id.lyTaskNav1)
                    .setOnClickListener(ScrollToTaskOneListener(this))
                findViewById<RelativeLayout>(R.id.lyTaskNav2)
                    .setOnClickListener(ScrollToTask2NewClickListener(this))
                findViewById<RelativeLayout>(R.id.lyTaskNav3)
                    .setOnClickListener(ScrollToTaskThreeListener(this))

                if (!welfareBannerShown) {
                    welfareBannerShown = true
                    AgentHelper.getInstance()
                        .logBehaviorEvent("removead_banner_show_welfare")
                }
            }
        )

        // Banners whose end_time is now or later are kept, in list order. With none left, all
        // three banner rows are hidden. Each shown banner gets its 1-based slot number, which is
        // passed on to its click listener.
        AppUtils.getInstance().configManager.configInfo?.welfare_config_list?.let {
            val cfgList = ArrayList<WelfareConfigInfo>()
            it.forEach {
                it.apply {
                    if (end_time >= System.currentTimeMillis()) {
                        cfgList.add(it)
                    }
                }
            }
            if (cfgList.isEmpty()) {
                findViewById<LinearLayout>(R.id.lyBriraRenConfigImage1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lyBriraRenConfigImage2).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lyBriraRenConfigImage3).visibility = View.GONE
            } else {
                when (cfgList.size) {
                    1 -> {
                        findViewById<LinearLayout>(R.id.lyBriraRenConfigImage1).visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.lyBriraRenConfigImage2).visibility =
                            View.GONE
                        findViewById<LinearLayout>(R.id.lyBriraRenConfigImage3).visibility =
                            View.GONE
                        showConfigImage(
                            1,
                            findViewById<ImageView>(R.id.briraRenConfigImage1),
                            cfgList[0]
                        )
                    }
                    2 -> {
                        findViewById<LinearLayout>(R.id.lyBriraRenConfigImage1).visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.lyBriraRenConfigImage2).visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.lyBriraRenConfigImage3).visibility =
                            View.GONE
                        showConfigImage(
                            1,
                            findViewById<ImageView>(R.id.briraRenConfigImage1),
                            cfgList[0]
                        )
                        showConfigImage(
                            2,
                            findViewById<ImageView>(R.id.briraRenConfigImage2),
                            cfgList[1]
                        )
                    }
                    3 -> {
                        findViewById<LinearLayout>(R.id.lyBriraRenConfigImage1).visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.lyBriraRenConfigImage2).visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.lyBriraRenConfigImage3).visibility =
                            View.VISIBLE
                        showConfigImage(
                            1,
                            findViewById<ImageView>(R.id.briraRenConfigImage1),
                            cfgList[0]
                        )
                        showConfigImage(
                            2,
                            findViewById<ImageView>(R.id.briraRenConfigImage2),
                            cfgList[1]
                        )
                        showConfigImage(
                            3,
                            findViewById<ImageView>(R.id.briraRenConfigImage3),
                            cfgList[2]
                        )
                    }
                }
            }
        }


        // Runs once at creation so the countdown appears before any user info update arrives.
        refreshFreeReadTimer()


        // A listener holding this activity reacts to scroll changes of the main scroll view.
        findViewById<NestedScrollView>(R.id.svBriraRen).setOnScrollChangeListener(
            ScrollChangeListener(
                this
            )
        )

        // Posted to the scroll view, so the reload runs on the main thread after onCreate has
        // returned.
        findViewById<NestedScrollView>(R.id.svBriraRen)?.post(ReloadBriraRenNewRunnable(this))
    }

    companion object {
        /**
         * Lives in the companion object, so its value is shared by all instances and outlives any
         * single activity.
         */
        var defaultTab = -1

        // Puts the clamped alpha fraction into the top byte of the color
        @JvmStatic
        @JvmOverloads
        fun colorWithAlpha(
            gcan: BriraRenActivityNew,
            alphaPercent: Float,
            color: Int = gcan.resources.getColor(R.color.color_bg_c1)
        ): Int {
            // Clamps alphaPercent × 255 to the range 0 to 255 and puts it in the top byte, keeping
            // the colour's RGB. For example, 0.5 gives 127 (0x7F), -1 gives 0, and 1.5 gives 255.
            return ((Math.min(
                255,
                Math.max(0, (alphaPercent * 255).toInt())
            ) shl 24) or (color and 0x00FFFFFF))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes all pending callbacks and messages and stops the countdown, so neither touches
        // views after destroy.
        handler.removeCallbacksAndMessages(null)
        freeReadTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Syncs server time, then forces a task reload on every resume, so returning from a task
        // screen refreshes the calendar and task lists through the allTasks observer.
        NovelHelper.instance.syncServerTime()
        TaskManager.loadTasks(true)
    }

    override fun onStart() {
        super.onStart()
        // The first flag is true only in system show mode and the second only in night mode.
        val current = UserSettings.getInstance().getShowMode(this)
        setStatusBarTextMode(
            this, current == ShowMode.SYSTEM,
            current == ShowMode.NIGHT
        )
    }

    /**
     * Returns BonusTasks.isClockInComplete() and sets the check-in button to match. When check-in
     * is complete, the button shows the confirm icon and the already-checked text and is disabled.
     * When it is not complete, the button is enabled and a welfare_page show event is reported.
     * Callers use the returned value to choose the selected calendar day.
     */
    fun updateCheckInState(): Boolean {
        val clockAllDone = BonusTasks.isClockInComplete()
        findViewById<AppCompatImageView>(R.id.ivCheckIn)
            .setImageResource(
                when (clockAllDone) {
                    true -> R.drawable.ic_svg_confirm
                    else -> R.drawable.ic_svg_calendar
                }
            )
        findViewById<RelativeLayout>(R.id.llCheckIn)
            .setEnabled(!clockAllDone)
        // Reads back the enabled state just set, so the show event is reported on every call while
        // check-in is incomplete.
        if (findViewById<RelativeLayout>(R.id.llCheckIn).isEnabled) {
            ExcitationVideoEvent.report(
                "welfare_page",
                "show"
            )
        }
        findViewById<TextView>(R.id.tvCheckIn).text =
            this.resources.getString(
                when (clockAllDone) {
                    true -> {
                        R.string.bonuscenter_btn_checkin_already
                    }
                    else -> {
                        R.string.bonuscenter_btn_checkin
                    }
                }
            )
        (findViewById<ImageView>(R.id.ivPlay))?.setVisibility(
            if (!clockAllDone && UserStatusHelper.instance
                    .isNoAd(false)
            ) View.VISIBLE else View.INVISIBLE
        )
        return clockAllDone
    }

    /**
     * Builds the image URL from welfare_image and loads it into the given view, passing the dp_2
     * dimension in pixels to the loader. It also sets a click listener that receives the slot
     * index and the config entry.
     */
    fun showConfigImage(
        index: Int,
        imageView: ImageView,
        data: WelfareConfigInfo
    ) {
        val image = data.welfare_image
        val url = NovelHelper.instance.buildImageUrl(image)
        ImageLoader.load(this, url, resources.getDimension(R.dimen.dp_2).toInt())
            .into(imageView)
        imageView.setOnClickListener(BonusBannerClickListener(index, data, this))
    }
}

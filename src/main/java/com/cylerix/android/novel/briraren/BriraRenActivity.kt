/*
 * Drives the bonus center screen: a horizontal row of daily check-in rewards with a header card
 * for one day, a check-in button, up to three welfare banners and up to three task lists with a
 * matching bottom tab bar. onCreate wires every view and registers LiveData observers on
 * UserStatusHelper and TaskManager, and TaskManager.loadTasks(true) runs on each resume and each
 * user-info change. Each allTasks delivery rebuilds the reward list, the task pages and the tab
 * labels. Scrolling the page fades the toolbar in, logs banner impressions once per visit and
 * moves the tab highlight to whichever task title is on screen.
 */
package com.cylerix.android.novel.briraren

import android.content.Context
import android.content.Intent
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
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.R
import com.cylerix.android.novel.account.view.CircleImageView
import com.cylerix.android.novel.briraren.entity.SignRewardMergeLocalInfo
import com.cylerix.android.novel.wallet.view.data.entity.ClickAndCompleteTask
import com.cylerix.android.novel.wallet.view.data.entity.GoodAllTask
import com.cylerix.android.novel.wallet.view.data.entity.GoodDetail
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask
import com.cylerix.android.novel.wallet.view.data.entity.GoodTaskVPData
import com.cylerix.android.novel.widget.NoDataView
import com.cylerix.android.novelcore.config.entity.WelfareConfigInfo
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo
import com.google.android.material.appbar.AppBarLayout
import app.novel.webview.BaseActivity
import app.briraren.signin.ScrollToTask1ClickListener
import app.briraren.signin.ScrollToTask2ClickListener
import app.briraren.signin.ScrollToTask3ClickListener
import app.briraren.signin.ScrollToTopClickListener
import app.briraren.signin.SignClaimClickListener
import app.briraren.signin.WidgetGuideClickListener
import app.briraren.signin.BannerClickListener
import app.briraren.signin.NoDataRefreshRunnable
import app.briraren.signin.ReloadBriraRenRunnable
import app.briraren.signin.SignStageAdapter
import app.briraren.signin.TaskRewardCallback
import app.briraren.signin.FreeReadCountdown
import app.briraren.signin.BonusTasks
import app.novel.sign.callback.TaskManager
import app.novel.misc.NovelHelper
import app.novel.misc.ScreenUtils as ViewVisibilityUtils
import app.account.source.NewGuyRedPacketDialog
import g.e.a.d.prompt.UserStatusHelper
import app.novel.image.ImageLoader
import app.settings.UserSettings
import app.settings.ShowMode
import app.report.event.ExcitationVideoEvent
import app.novel.analytics.AgentHelper
import app.util2.AppUtils
import app.util3.AppUtils as AnimationUtils
import app.util3.event.EventBus
import app.util3.toast.ToastUtils
import app.util3.AppUtils as SystemBarUtils
import app.toolkit.core.util.NumberFormatUtils
import android.animation.ArgbEvaluator as ColorEvaluator
// Bonus center screen: daily check-in rewards, welfare banners and the bonus task lists.
class BriraRenActivity : BaseActivity(), ClickAndCompleteTask, AppBarLayout.OnOffsetChangedListener {

    /**
     * These helpers take the activity as a parameter and write straight into its views and fields.
     * selectedTabIndex lives here, so its value is shared by every instance of the screen and
     * lasts as long as the process.
     */
    companion object {
        var selectedTabIndex = -1

        @JvmStatic
        fun startActivity(context: Context) {
            // Paid VIP users open this screen; everyone else is sent to BriraRenActivityNew, so
            // callers never pick the class themselves.
            if (UserStatusHelper.hasPaidVip()) {
                context.startActivity(Intent(context, BriraRenActivity::class.java))
            } else {
                context.startActivity(Intent(context, BriraRenActivityNew::class.java))
            }
        }

        /**
         * Fills the header card for one day of the check-in row, where lastDay is the adapter
         * position of the last visible day. Without isForced the card is redrawn only when lastDay
         * differs from currentSignDay, so repeated scroll callbacks for the same day do no work. A
         * lastDay of 0 or below, including RecyclerView.NO_POSITION (-1) when nothing is laid out,
         * changes nothing, and currentSignDay is not updated in that case.
         */
        fun refreshSignReward(activity: BriraRenActivity, isForced: Boolean, lastDay: Int) {
            if (isForced || activity.currentSignDay != lastDay) {
                if (lastDay > 0) {
                    activity.currentSignDay = lastDay
                    // With no reward for that position, the card and its shadow are hidden and the
                    // rest of the method is skipped.
                    val model: SignRewardMergeLocalInfo? = activity.signDayAdapter.findRewardFrom(lastDay)
                    if (model == null) {
                        activity.findViewById<RelativeLayout>(R.id.pointRewardLayout).visibility = View.GONE
                        activity.findViewById<ImageView>(R.id.pointRewardShadow).visibility = View.GONE
                    } else {
                        // These three adapter counters are positions compared against model.pos
                        // below: currentDay sets the check mark, memberConfirmedDay the member
                        // badge and rewardedDay the day-number style and the connector lines.
                        val currentDay = activity.signDayAdapter.currentDay
                        val memberDay = activity.signDayAdapter.memberConfirmedDay
                        val rewardedDay = activity.signDayAdapter.rewardedDay
                        val pos = model.pos
                        activity.findViewById<RelativeLayout>(R.id.pointRewardLayout).visibility = View.VISIBLE
                        activity.findViewById<ImageView>(R.id.pointRewardShadow).visibility = View.VISIBLE
                        /*reward type，1Coins，2Free Read*/
                        when (model.reward?.type) {
                            // A null type is drawn the same way as type 1: the icon frame is shown
                            // and the free-read label is hidden.
                            1, null -> {
                                activity.findViewById<TextView>(R.id.tvPointRewardFreeRead).visibility = View.GONE
                                activity.findViewById<FrameLayout>(R.id.topPointIconRewardLayout).visibility = View.VISIBLE
                                // is_point == 1 picks the reward_1 icon; any other value,
                                // including null, picks the colour bonus icon.
                                if (model.reward?.is_point == 1) {
                                    activity.findViewById<AppCompatImageView>(R.id.ivPointStar).setImageResource(R.drawable.ic_svg_reward_1)
                                } else {
                                    activity.findViewById<AppCompatImageView>(R.id.ivPointStar).setImageResource(R.drawable.ic_svg_bonus_colour)
                                }
                                // A missing bonus is shown as 0 instead of being left blank.
                                activity.findViewById<TextView>(R.id.tvPointCoinNum).text = (model.reward?.bonus
                                        ?: 0).toString()
                            }
                            2 -> {
                                activity.findViewById<FrameLayout>(R.id.topPointIconRewardLayout).visibility = View.GONE
                                activity.findViewById<TextView>(R.id.tvPointRewardFreeRead).visibility = View.VISIBLE
                                // Type 2 shows the hours of free reading instead of coins, so a
                                // reward_expire_hour of 24 appears as "24H".
                                activity.findViewById<TextView>(R.id.tvPointCoinNum).text = "${model.reward?.reward_expire_hour}H"
                            }
                        }
                        // Positions are 0-based and the label is 1-based, so position 2 shows "3".
                        activity.findViewById<TextView>(R.id.tvPointDayNum).text = "${pos + 1}"
                        // Days up to and including rewardedDay get the white-on-c5 style; later
                        // days get t3 text on a c1 circle.
                        if (pos <= rewardedDay) {
                            activity.findViewById<TextView>(R.id.tvPointDayNum).setTextColor(ContextCompat.getColor(activity, R.color.white)) // the source hides this colour
                            activity.findViewById<TextView>(R.id.tvPointDayNum).setBackgroundResource(R.drawable.shape_bg_c5_circle)
                        } else {
                            activity.findViewById<TextView>(R.id.tvPointDayNum).setTextColor(ContextCompat.getColor(activity, R.color.color_text_t3))
                            activity.findViewById<TextView>(R.id.tvPointDayNum).setBackgroundResource(R.drawable.shape_bg_c1_circle)
                        }
                        // INVISIBLE rather than GONE keeps the check mark's space, so the card
                        // does not shift between checked and unchecked days.
                        if (pos <= currentDay) {
                            activity.findViewById<AppCompatImageView>(R.id.ivPointRewardCheck).visibility = View.VISIBLE
                        } else {
                            activity.findViewById<AppCompatImageView>(R.id.ivPointRewardCheck).visibility = View.INVISIBLE
                        }

                        /*Bonus Tasks premium*/
                        if (model.memberReward != null) {
                            // The member reward row repeats the base reward logic with its own
                            // views, but only types 1 and 2 are drawn; there is no null fallback
                            // here.
                            activity.findViewById<LinearLayout>(R.id.pointMemberLayout).visibility = View.VISIBLE
                            when (model.memberReward?.type) {
                                1 -> {
                                    activity.findViewById<TextView>(R.id.tvPointMemberRewardFreeRead).visibility = View.GONE
                                    activity.findViewById<FrameLayout>(R.id.topPointMemberIconRewardLayout).visibility = View.VISIBLE
                                    if (model.memberReward?.is_point == 1) {
                                        activity.findViewById<AppCompatImageView>(R.id.ivPointMemberStar).setImageResource(R.drawable.ic_svg_reward_1)
                                    } else {
                                        activity.findViewById<AppCompatImageView>(R.id.ivPointMemberStar).setImageResource(R.drawable.ic_svg_bonus_colour)
                                    }
                                    activity.findViewById<TextView>(R.id.tvPointMemberCoinNum).text = (model.memberReward?.bonus
                                            ?: 0).toString()
                                }
                                2 -> {
                                    activity.findViewById<FrameLayout>(R.id.topPointMemberIconRewardLayout).visibility = View.GONE
                                    activity.findViewById<TextView>(R.id.tvPointMemberRewardFreeRead).visibility = View.VISIBLE
                                    activity.findViewById<TextView>(R.id.tvPointMemberCoinNum).text = "${model.memberReward?.reward_expire_hour}H"
                                }
                            }
                            // Three states for the member badge: a confirm icon if this day is
                            // within memberConfirmedDay; nothing for any VIP who has not reached
                            // it yet; a lock icon for non-VIP users.
                            if (pos <= memberDay) {
                                activity.findViewById<AppCompatImageView>(R.id.ivPointMemberRewardCheck).setImageResource(R.drawable.ic_svg_confirm)
                                activity.findViewById<AppCompatImageView>(R.id.ivPointMemberRewardCheck).visibility = View.VISIBLE
                            } else if (UserStatusHelper.isAnyVip()) {
                                activity.findViewById<AppCompatImageView>(R.id.ivPointMemberRewardCheck).visibility = View.INVISIBLE
                            } else {
                                activity.findViewById<AppCompatImageView>(R.id.ivPointMemberRewardCheck).setImageResource(R.drawable.ic_svg_lock)
                                activity.findViewById<AppCompatImageView>(R.id.ivPointMemberRewardCheck).visibility = View.VISIBLE
                            }
                        } else {
                            // INVISIBLE keeps the row's height, so days with and without a member
                            // reward have the same card size.
                            activity.findViewById<LinearLayout>(R.id.pointMemberLayout).visibility = View.INVISIBLE
                        }
                        /*顶部左右线显示*/
                        if (pos == 0) {
                            // First day: the left line is always c1, and the right line turns c5
                            // only once rewardedDay has passed position 0.
                            if (rewardedDay <= pos) {
                                activity.findViewById<View>(R.id.pointLeftLine).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_bg_c1))
                                activity.findViewById<View>(R.id.pointRightLine).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_bg_c1))
                            } else {
                                activity.findViewById<View>(R.id.pointLeftLine).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_bg_c1))
                                activity.findViewById<View>(R.id.pointRightLine).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_bg_c5))
                            }
                        } else if (pos == activity.signDayAdapter.itemCount - 1) {
                            // Last day: the right line is always c1, and the left line turns c5
                            // once rewardedDay has reached this position.
                            if (rewardedDay >= pos) {
                                activity.findViewById<View>(R.id.pointLeftLine).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_bg_c5))
                                activity.findViewById<View>(R.id.pointRightLine).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_bg_c1))
                            } else {
                                activity.findViewById<View>(R.id.pointLeftLine).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_bg_c1))
                                activity.findViewById<View>(R.id.pointRightLine).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_bg_c1))
                            }
                        } else {
                            // Middle days: with rewardedDay 3, position 4 gets two c1 lines,
                            // position 3 gets c5 on the left and c1 on the right, and position 2
                            // gets two c5 lines.
                            if (rewardedDay < pos) {
                                activity.findViewById<View>(R.id.pointLeftLine).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_bg_c1))
                                activity.findViewById<View>(R.id.pointRightLine).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_bg_c1))
                            } else if (rewardedDay == pos) {
                                activity.findViewById<View>(R.id.pointLeftLine).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_bg_c5))
                                activity.findViewById<View>(R.id.pointRightLine).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_bg_c1))
                            } else {
                                activity.findViewById<View>(R.id.pointLeftLine).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_bg_c5))
                                activity.findViewById<View>(R.id.pointRightLine).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_bg_c5))
                            }
                        }
                    }
                }
            }
        }

        /**
         * Replaces the arc placeholder with the member bonus hint. The text comes from
         * BonusTasks.setVipKeepTimeText, which also receives a null detail when the clock-in entry
         * has none.
         */
        fun updateMemberBonusHint(activity: BriraRenActivity, detail: GoodDetail?) {
            activity.findViewById<View>(R.id.arcBottomHolder).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tvMemberBonusHint).visibility = View.VISIBLE
            BonusTasks.setVipKeepTimeText(activity.findViewById<TextView>(R.id.tvMemberBonusHint), detail)
        }
    }

    // consumed one-shot flags so a "_show" event fires at most once per screen visit
    var banner1Shown = false
    var banner2Shown = false
    var banner3Shown = false
    /**
     * welfareBannerShown is set on the first allTasks delivery, not on scroll, so its event is
     * logged once per instance even though tasks reload on every resume.
     */
    var welfareBannerShown = false

    // live countdown tick of the free-read reward window
    var freeReadTimer: CountDownTimer? = null

    // check-in state read from BonusTasks by refreshCheckInState()
    var hasPendingCheckIn = false
    /**
     * hasPendingCheckIn is recomputed only on the VIP path where check-in is already done, so on
     * other paths it keeps its previous value. checkInDone always holds the result of the latest
     * refreshCheckInState call.
     */
    var checkInDone = false

    // header title tiles scrolled into view are tracked to update the bottom tab highlight
    var taskTitleView1: View? = null
    /**
     * All three stay null until the first allTasks delivery, so scroll events before then pass
     * null to isViewVisible.
     */
    var taskTitleView2: View? = null
    var taskTitleView3: View? = null

    /**
     * 点击任务榜单后回调
     */
    override fun clickAndCompleteTask(task: GoodTask?) {
        // Only tasks that pass this type check open NewGuyRedPacketDialog with the task attached;
        // other tasks are ignored here.
        if (task?.type == "") {
            NewGuyRedPacketDialog().apply {
                this.task = task
            }.show(supportFragmentManager, "NewGuyRedPacketDialog")
        }
    }

    /**
     * 展示Free Read倒计时
     */
    fun startFreeReadCountDown() {
        // Reads the free-read expiry time in milliseconds from UserStatusHelper; a value of 0 or
        // less means there is no active window.
        val expireAt = UserStatusHelper.getFreeReadExpireTime()
        if (expireAt > 0L) {
            findViewById<TextView>(R.id.tvCountDownReadFreeTitle).text = getString(R.string.bonus_freeread_time, "")
            findViewById<LinearLayout>(R.id.lyFreeReadTimeHint).visibility = View.VISIBLE
            freeReadTimer?.cancel()
            // The countdown gets the time remaining rather than the expiry time, so an expiry
            // 90,000 ms from now gives a 90-second timer. The old timer is cancelled first, so
            // only one timer ever updates the hint.
            freeReadTimer = FreeReadCountdown(this, expireAt - System.currentTimeMillis()).also {
                it.start()
            }
        } else {
            // Without a window, any running timer is stopped and the hint row is removed from the
            // layout.
            freeReadTimer?.cancel()
            findViewById<LinearLayout>(R.id.lyFreeReadTimeHint).visibility = View.GONE
        }
    }

    // logs a behaviour event through AgentHelper
    fun logEvent(eventId: String) {
        AgentHelper.getInstance().logBehaviorEvent(eventId)
    }

    // skips the animation when from equals to, or when the last animation on this view started from the same value
    fun animateAlpha(view: View, fromAlpha: Float, toAlpha: Float) {
        // tag_1 holds the start alpha of the last animation on this view. If that start equals
        // fromAlpha, the call is dropped: animating a tab name from 0.7 to 1 twice in a row runs
        // only the first, while a 1 to 0.7 request still runs.
        val lastAnimScale = view.getTag(R.id.tag_1)
        if (fromAlpha == toAlpha || (lastAnimScale != null && lastAnimScale.toString().toFloat() == fromAlpha)) return
        view.setTag(R.id.tag_1, fromAlpha)
        view.setTag(R.id.tag_2, toAlpha)
        AnimationUtils.animateAlpha(view, 200, null, fromAlpha, toAlpha)
    }

    // asks TaskManager for the clock-in task
    fun fetchData() {
        // The progress dialog is closed before the request, and the result goes to
        // TaskRewardCallback, which holds this activity.
        closeProgressDialog()
        TaskManager.fetchClockInTask(TaskRewardCallback(this))
    }

    override fun getContentView(): Int = R.layout.activity_good_center

    /**
     * A single adapter instance is shared by the RecyclerView, refreshSignReward and the allTasks
     * observer, so its counters always describe the row on screen.
     */
    val signDayAdapter by lazy { SignStageAdapter() }
    /**
     * Cleared and refilled on each allTasks delivery, in the order newbie, daily, monthly, weekly,
     * with at most four entries.
     */
    val taskPages by lazy { mutableListOf<GoodTaskVPData>() }

    // index of the highlighted bottom tab
    var bottomTabIndex = -1
    /**
     * Adapter position of the day currently drawn in the header card; -1 until the first draw, and
     * compared in refreshSignReward to skip redundant redraws.
     */
    var currentSignDay = -1

    /**
     * Every pending callback and message on this handler is removed in onDestroy.
     */
    val handler = Handler()

    /**
     * Registered in onCreate and removed in onDestroy; app bar offset changes have no effect on
     * this screen.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, vertical: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Posting to the scroll view delays the reload until the current main-thread work,
        // including the first layout setup below, has finished.
        findViewById<NestedScrollView>(R.id.svBriraRen).post(ReloadBriraRenRunnable(this))

        // The progress dialog is closed when either TaskManager observer fires, or by fetchData.
        this.showProgressDialogLaterCancelable()

        // One entry event is always logged, followed by one event for either a guest or a
        // logged-in user.
        logEvent("bonus_totalin")
        if (UserStatusHelper.isTourist()) {
            logEvent("bonus_totalin_guest")
        } else {
            logEvent("bonus_totalin_login")
        }
        // A missing network only shows a toast; loading still proceeds, and failures arrive
        // through the errorCode observer.
        if (!AppUtils.isNetworkConnected()) {
            ToastUtils.show(R.string.toast_network_error)
        }
        // Marks today as visited through UserSettings, and the event sent next tells listeners to
        // clear the floating red dot.
        UserSettings.getInstance().markWelfareToday(this)
        //clear red circle
        EventBus.getInstance().send("", "float_view_red_point")
        //no data view click
        findViewById<NoDataView>(R.id.briraRenNoDataView)?.setOnClickRefresh(NoDataRefreshRunnable(this))

        AppUtils.applyStatusBarStyle(this, true)
        // ivPlay gets a white border and setDiy(false); whether it is visible is decided in
        // updateCheckInButton.
        findViewById<CircleImageView>(R.id.ivPlay)?.setBorderColor(ContextCompat.getColor(this, R.color.white)) // the source hides this colour
        findViewById<CircleImageView>(R.id.ivPlay)?.setDiy(false)

        findViewById<AppBarLayout>(R.id.appBarLayout)?.addOnOffsetChangedListener(this)
        // The sign-in card and the top half get their own backgrounds because the toolbar above
        // starts fully transparent.
        findViewById<BriraRenArcRelativeLayout>(R.id.lySignInContent)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.color_bg_c1_1))
        findViewById<LinearLayout>(R.id.llTopHalf).setBackgroundResource(R.drawable.shape_bg_gradient_good_center)

        // The back icon starts white, the colour the scroll fade begins from at scroll position 0.
        setNavigationIcon(AppUtils.tintDrawable(this, R.drawable.ic_svg_return, R.color.white))

        // initState runs before the toolbar is resized below, so those size changes are applied
        // after it.
        initState()

        // The app bar and toolbar are both padded by the status bar height and the toolbar grows
        // by the same amount, so with a 150 px toolbar and a 60 px status bar the toolbar becomes
        // 210 px with its content 60 px down.
        val statusBarHeight = SystemBarUtils.getStatusBarHeight(this)
        findViewById<AppBarLayout>(R.id.appBarLayout).setPadding(0, statusBarHeight, 0, 0)
        toolbar.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.toolbar_height) + statusBarHeight
        toolbar.setPadding(0, statusBarHeight, 0, 0)

        // The days row scrolls horizontally. The layout manager is kept in a local val because the
        // scroll listener and the allTasks observer both read its last visible position.
        val signDayLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvDays)?.layoutManager = signDayLayoutManager
        findViewById<RecyclerView>(R.id.rvDays)?.adapter = signDayAdapter
        findViewById<RecyclerView>(R.id.rvDays)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recycleView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling redraws the header for the last visible day without forcing, so the
                // card only changes when a new day comes into view at the right edge.
                val lastVisibleItemPosition = signDayLayoutManager.findLastVisibleItemPosition()
                refreshSignReward(this@BriraRenActivity, false, lastVisibleItemPosition)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }
        })
        // Check-in taps go to SignClaimClickListener. The button state is set once here before any
        // task data arrives, and set again on each allTasks delivery.
        findViewById<RelativeLayout>(R.id.llCheckIn)?.setOnClickListener(SignClaimClickListener(this))
        refreshCheckInState()
        findViewById<LinearLayout>(R.id.llGetMore)?.setOnClickListener(WidgetGuideClickListener(this))

        // A user-info change, such as logging in or buying VIP, restarts the free-read countdown
        // and forces a reload of all tasks.
        UserStatusHelper.getUserInfoLiveData()?.observe(this, object : Observer<Any?> {
            override fun onChanged(data: Any?) {
                val userInfo = data as IggUserInfo?
                // refresh free read status
                startFreeReadCountDown()
                TaskManager.loadTasks(true)
            }

        })
        // An error replaces the content with the no-data view only while the check-in row is still
        // empty, so a failed refresh after a successful load leaves the old data on screen.
        TaskManager.errorCode?.observe(this, object : Observer<Any?> {
            override fun onChanged(data: Any?) {
                val errorCode = data as Int?
                closeProgressDialog()
                if (signDayAdapter.itemCount <= 0) {
                    errorCode?.let {
                        NovelHelper.showErrorCode(it)
                    }
                    findViewById<LinearLayout>(R.id.lyBriraRenContent)?.visibility = View.GONE
                    findViewById<NoDataView>(R.id.briraRenNoDataView)?.updateState(0, errorCode)
                }
            }
        })

        // Each delivery rebuilds the whole screen from the task bundle: the check-in row first,
        // then the task pages and bottom tabs, then the listeners.
        TaskManager.allTasks.observe(this, object : Observer<Any?> {
            override fun onChanged(data: Any?) {
                val allTask = data as GoodAllTask?

                closeProgressDialog()
                // The returned check-in status is passed to the adapter as alreadyClaimed, so the
                // row and the button read the same BonusTasks state.
                val alreadyClaimed = refreshCheckInState()
                // With no clock-in entries, the check-in row and the content visibility are left
                // as they were and only the task pages below are rebuilt.
                if ((allTask?.clockIn?.size ?: 0) > 0) {
                    findViewById<NoDataView>(R.id.briraRenNoDataView)?.setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.lyBriraRenContent)?.visibility = View.VISIBLE
                    var rewardList: ArrayList<SignRewardMergeLocalInfo>? = null
                    var vipRate = 0
                    var vipUserLastClockDay = 0
                    var currentDay = 0
                    // Every matching clock-in entry replaces rewardList and the three counters, so
                    // when several entries match, the last one in the list decides what is shown.
                    allTask?.clockIn?.forEach { detailInfo ->
                        if (detailInfo?.type == "" && !detailInfo.period_rewards.isNullOrEmpty()) {
                            rewardList = arrayListOf()
                            detailInfo.period_rewards?.forEachIndexed { index, clock ->
                                rewardList?.add(SignRewardMergeLocalInfo().apply {
                                    this.reward = clock
                                    // Base and member rewards are paired by index; with 7 period
                                    // rewards and 3 extra rewards, days 4 to 7 have a null
                                    // memberReward.
                                    if ((detailInfo.extra_rewards?.size ?: 0) > index) {
                                        this.memberReward = detailInfo.extra_rewards?.get(index)
                                    }
                                })
                            }
                            // current_rate, vip_last_receive_day and index default to 0 when the
                            // entry has no detail.
                            vipRate = detailInfo.detail?.current_rate ?: 0
                            updateMemberBonusHint(this@BriraRenActivity, detailInfo.detail)
                            vipUserLastClockDay = detailInfo.detail?.vip_last_receive_day ?: 0
                            currentDay = detailInfo.detail?.index ?: 0
                        }
                        if (detailInfo?.type == "" && !detailInfo.period_rewards.isNullOrEmpty() && rewardList == null) {
                            rewardList = arrayListOf()
                            detailInfo.period_rewards?.forEachIndexed { index, clock ->
                                rewardList?.add(SignRewardMergeLocalInfo().apply {
                                    this.reward = clock
                                    if ((detailInfo.extra_rewards?.size ?: 0) > index) {
                                        this.memberReward = detailInfo.extra_rewards?.get(index)
                                    }
                                })
                            }
                            vipRate = detailInfo.detail?.current_rate ?: 0
                            updateMemberBonusHint(this@BriraRenActivity, detailInfo.detail)
                            vipUserLastClockDay = detailInfo.detail?.vip_last_receive_day ?: 0
                            currentDay = detailInfo.detail?.index ?: 0
                        }
                    }

                    // The hint shows the total of base plus member bonuses across all days: days
                    // (10, 5) and (20, none) give 35 before formatCoins, and an empty or null list
                    // gives 0.
                    findViewById<TextView>(R.id.tvRewardGetHint).text = NumberFormatUtils.formatCoins(
                            rewardList?.map {
                                val base = it?.reward?.bonus ?: 0
                                val extra = it?.memberReward?.bonus ?: 0
                                base + extra
                            }?.sum() ?: 0)
                    // With a rate of 0, the member sign label keeps whatever text it already had.
                    if (vipRate > 0) {
                        findViewById<AppCompatTextView>(R.id.tvMemberSignIcon).text = "${getString(R.string.sign_reward_premium)} +${vipRate}%"
                    }
                    // The adapter is given all the data first, so the scroll and the forced
                    // refresh after it read the new rewardedDay and item count.
                    signDayAdapter.updateData(currentDay, vipUserLastClockDay, alreadyClaimed, rewardList, vipRate)
                    // Scrolls the row so the last rewarded day is visible, then redraws the header
                    // with isForced so the card refreshes even when the last visible position has
                    // not changed.
                    findViewById<RecyclerView>(R.id.rvDays)?.scrollToPosition(signDayAdapter.rewardedDay)
                    refreshSignReward(this@BriraRenActivity, true, signDayLayoutManager.findLastVisibleItemPosition())
                }

                // Tab ids from BonusTasks switch pages on: "2" newbie, "3" daily, "4" monthly, "5"
                // weekly. A page is added only when its list is non-empty and its id is enabled.
                val tabIdList = BonusTasks.getTaskTabs()
                taskPages.clear()
                if ((allTask?.daily?.size ?: 0) > 0 && tabIdList.contains("3")) taskPages.add(GoodTaskVPData(resources.getString(R.string.bonuscenter_txt_daily), allTask?.daily, 3))
                if ((allTask?.monthly?.size ?: 0) > 0 && tabIdList.contains("4")) taskPages.add(GoodTaskVPData(resources.getString(R.string.bonuscenter_txt_monthly), allTask?.monthly, 4))
                if ((allTask?.weekly?.size ?: 0) > 0 && tabIdList.contains("5")) taskPages.add(GoodTaskVPData(resources.getString(R.string.sub_week), allTask?.weekly, 5))

                // Hide the newbie bonus pages if all have been completed.
                if ((allTask?.newGuy?.size ?: 0) > 0 && tabIdList.contains("2")) {
                    // Newbie tasks are filtered through BonusTasks.isTaskCompleted, and the page
                    // is built from the unfinished ones only.
                    val uncompletedArr = arrayListOf<GoodTask>()
                    allTask?.newGuy?.forEach { task ->
                        if (!BonusTasks.isTaskCompleted(task)) {
                            uncompletedArr.add(task)
                        }
                    }
                    //只保留未完成项
                    val newbieTaskVPData = GoodTaskVPData(resources.getString(R.string.bonuscenter_txt_Novice), uncompletedArr, 2)
                    // The newbie page is put at the front, so it takes the first list view and the
                    // first bottom tab when present.
                    if (uncompletedArr.isNotEmpty()) {
                        taskPages.add(0, newbieTaskVPData)
                    }
                }
                // The first delivery in the process sets the shared index to 3, and later
                // deliveries keep the stored value.
                if (selectedTabIndex == -1) {
                    selectedTabIndex = 3
                }
                // Each list view has its own title view with the same id, so it is looked up
                // inside each list view; the scroll listener uses these titles to choose the
                // bottom tab.
                taskTitleView1 = findViewById<BriraRenTaskListView>(R.id.taskView1).findViewById(R.id.lyBriraRenTaskListTitle)
                taskTitleView2 = findViewById<BriraRenTaskListView>(R.id.taskView2).findViewById(R.id.lyBriraRenTaskListTitle)
                taskTitleView3 = findViewById<BriraRenTaskListView>(R.id.taskView3).findViewById(R.id.lyBriraRenTaskListTitle)
                // The page count decides how many list views and nav tabs are visible; pages are
                // bound in order, page i to list view i+1.
                when (taskPages.size) {
                    0 -> {
                        findViewById<BriraRenTaskListView>(R.id.taskView1).visibility = View.GONE
                        findViewById<BriraRenTaskListView>(R.id.taskView2).visibility = View.GONE
                        findViewById<BriraRenTaskListView>(R.id.taskView3).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.lyTaskNav1).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.lyTaskNav2).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.lyTaskNav3).visibility = View.GONE
                    }
                    1 -> {
                        findViewById<BriraRenTaskListView>(R.id.taskView1).visibility = View.VISIBLE
                        findViewById<BriraRenTaskListView>(R.id.taskView2).visibility = View.GONE
                        findViewById<BriraRenTaskListView>(R.id.taskView3).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.lyTaskNav1).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.lyTaskNav2).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.lyTaskNav3).visibility = View.GONE
                        //1
                        val rewardResult1 = TaskManager.sumRewards(taskPages[0].dataList)
                        // Only the first list view is bound with the extra true argument, in every
                        // branch.
                        findViewById<BriraRenTaskListView>(R.id.taskView1).bindTask(taskPages[0], rewardResult1, this@BriraRenActivity, true)
                        findViewById<TextView>(R.id.tvBriraRenBottomName1).text = taskPages[0].title
                        findViewById<TextView>(R.id.tvBriraRenBottomRed1).text = "+$rewardResult1"
                    }
                    2 -> {
                        findViewById<BriraRenTaskListView>(R.id.taskView1).visibility = View.VISIBLE
                        findViewById<BriraRenTaskListView>(R.id.taskView2).visibility = View.VISIBLE
                        findViewById<BriraRenTaskListView>(R.id.taskView3).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.lyTaskNav1).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.lyTaskNav2).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.lyTaskNav3).visibility = View.GONE
                        //1
                        val rewardResult1 = TaskManager.sumRewards(taskPages[0].dataList)
                        findViewById<BriraRenTaskListView>(R.id.taskView1).bindTask(taskPages[0], rewardResult1, this@BriraRenActivity, true)
                        findViewById<TextView>(R.id.tvBriraRenBottomName1).text = taskPages[0].title
                        findViewById<TextView>(R.id.tvBriraRenBottomRed1).text = "+$rewardResult1"
                        //2
                        val rewardResult2 = TaskManager.sumRewards(taskPages[1].dataList)
                        findViewById<BriraRenTaskListView>(R.id.taskView2).bindTask(taskPages[1], rewardResult2, this@BriraRenActivity)
                        findViewById<TextView>(R.id.tvBriraRenBottomName2).text = taskPages[1].title
                        findViewById<TextView>(R.id.tvBriraRenBottomRed2).text = "+$rewardResult2"
                    }
                    // Three views: a fourth page (newbie, daily, monthly and weekly) shows the first three.
                    3, 4 -> {
                        findViewById<BriraRenTaskListView>(R.id.taskView1).visibility = View.VISIBLE
                        findViewById<BriraRenTaskListView>(R.id.taskView2).visibility = View.VISIBLE
                        findViewById<BriraRenTaskListView>(R.id.taskView3).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.lyTaskNav1).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.lyTaskNav2).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.lyTaskNav3).visibility = View.VISIBLE
                        //1
                        val rewardResult1 = TaskManager.sumRewards(taskPages[0].dataList)
                        findViewById<TextView>(R.id.tvBriraRenBottomName1).text = taskPages[0].title
                        findViewById<TextView>(R.id.tvBriraRenBottomRed1).text = "+$rewardResult1"
                        //2
                        val rewardResult2 = TaskManager.sumRewards(taskPages[1].dataList)
                        findViewById<TextView>(R.id.tvBriraRenBottomName2).text = taskPages[1].title
                        findViewById<TextView>(R.id.tvBriraRenBottomRed2).text = "+$rewardResult2"
                        //3
                        val rewardResult3 = TaskManager.sumRewards(taskPages[2].dataList)
                        findViewById<TextView>(R.id.tvBriraRenBottomName3).text = taskPages[2].title
                        findViewById<TextView>(R.id.tvBriraRenBottomRed3).text = "+$rewardResult3"
                        // In this branch the bottom tab texts are set before the list views are
                        // bound, unlike the one- and two-page branches.
                        findViewById<BriraRenTaskListView>(R.id.taskView1).bindTask(taskPages[0], rewardResult1, this@BriraRenActivity, true)
                        findViewById<BriraRenTaskListView>(R.id.taskView2).bindTask(taskPages[1], rewardResult2, this@BriraRenActivity)
                        findViewById<BriraRenTaskListView>(R.id.taskView3).bindTask(taskPages[2], rewardResult3, this@BriraRenActivity)
                    }
                }
                // Called after every delivery, but when tab 0 is already selected, selectBottomTab
                // leaves the tabs as they are.
                selectBottomTab(0)
                // These click listeners are set again on each delivery; the old ones are replaced
                // because a view holds one click listener.
                findViewById<FrameLayout>(R.id.lyNavToTop).setOnClickListener(ScrollToTopClickListener(this@BriraRenActivity))
                findViewById<RelativeLayout>(R.id.lyTaskNav1).setOnClickListener(ScrollToTask1ClickListener(this@BriraRenActivity))
                findViewById<RelativeLayout>(R.id.lyTaskNav2).setOnClickListener(ScrollToTask2ClickListener(this@BriraRenActivity))
                findViewById<RelativeLayout>(R.id.lyTaskNav3).setOnClickListener(ScrollToTask3ClickListener(this@BriraRenActivity))

                // The welfare banner event is logged on the first delivery only, using the
                // one-shot flag.
                if (!welfareBannerShown) {
                    welfareBannerShown = true
                    AgentHelper.getInstance().logBehaviorEvent("removead_banner_show_welfare")
                }
            }
        })
        // Banner configs are read once in onCreate. Entries whose end_time is already past are
        // dropped, and the remaining ones fill the three banner slots in list order.
        AppUtils.getInstance().configManager.configInfo?.welfare_config_list?.let { welfareConfigInfoList ->
            val configList = welfareConfigInfoList.filter { System.currentTimeMillis() <= it.end_time }
            // Zero to three remaining configs each have their own branch; slots beyond the count
            // are hidden.
            when (configList.size) {
                0 -> {
                    findViewById<LinearLayout>(R.id.lyBriraRenConfigImage1).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.lyBriraRenConfigImage2).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.lyBriraRenConfigImage3).visibility = View.GONE
                }
                1 -> {
                    findViewById<LinearLayout>(R.id.lyBriraRenConfigImage1).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.lyBriraRenConfigImage2).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.lyBriraRenConfigImage3).visibility = View.GONE
                    val imageView1 = findViewById<ImageView>(R.id.briraRenConfigImage1)
                    // Banner indexes are 1-based and go to BannerClickListener with the config
                    // shown in that slot.
                    bindWelfareBanner(1, imageView1, configList[0])
                }
                2 -> {
                    findViewById<LinearLayout>(R.id.lyBriraRenConfigImage1).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.lyBriraRenConfigImage2).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.lyBriraRenConfigImage3).visibility = View.GONE
                    val imageView1 = findViewById<ImageView>(R.id.briraRenConfigImage1)
                    bindWelfareBanner(1, imageView1, configList[0])
                    val imageView2 = findViewById<ImageView>(R.id.briraRenConfigImage2)
                    bindWelfareBanner(2, imageView2, configList[1])
                }
                3 -> {
                    findViewById<LinearLayout>(R.id.lyBriraRenConfigImage1).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.lyBriraRenConfigImage2).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.lyBriraRenConfigImage3).visibility = View.VISIBLE
                    val imageView1 = findViewById<ImageView>(R.id.briraRenConfigImage1)
                    bindWelfareBanner(1, imageView1, configList[0])
                    val imageView2 = findViewById<ImageView>(R.id.briraRenConfigImage2)
                    bindWelfareBanner(2, imageView2, configList[1])
                    val imageView3 = findViewById<ImageView>(R.id.briraRenConfigImage3)
                    bindWelfareBanner(3, imageView3, configList[2])
                }
            }
        }


        // Started here for the first draw; the user-info observer restarts it whenever user data
        // changes.
        startFreeReadCountDown()
        findViewById<NestedScrollView>(R.id.svBriraRen).setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // handle Title
                val appBarHeight = findViewById<AppBarLayout>(R.id.appBarLayout).height
                // The title fades in over the first two-thirds of the app bar height: an app bar
                // 180 px tall gives a 120 px fade zone.
                val titleHeight = appBarHeight * 2 / 3f

                // Past the fade zone nothing is recalculated, so the title, icon and toolbar keep
                // the colours from the last scroll event inside the zone.
                if (scrollY >= 0 && scrollY >= titleHeight) {
                } else {
                    // Progress goes from 0 at the top to just under 1 at the edge of the zone:
                    // scrollY 60 with a 120 px zone gives 0.5.
                    val convertProgress = Math.abs(scrollY) / titleHeight
                    //top title scroll
                    val color2 = resources.getColor(R.color.color_text_t1)
                    // The title blends from 0 (fully transparent) to the t1 text colour, so it is
                    // invisible at the top of the page.
                    val titleColor = (ColorEvaluator().evaluate(convertProgress, 0x00_00_00_00, color2) as Int)
                    findViewById<TextView>(R.id.tv_title)?.setTextColor(titleColor)

                    // -0x1 has all four ARGB bytes at 0xFF, so the back icon starts as opaque
                    // white and blends toward t1 as the page scrolls.
                    val iconColor = (ColorEvaluator().evaluate(convertProgress, -0x1, resources.getColor(R.color.color_text_t1)) as Int)
                    setNavigationIcon(AppUtils.tintDrawableSafe(this@BriraRenActivity, R.drawable.ic_svg_return, iconColor))
                    toolbar?.let {
                        val color3 = resources.getColor(R.color.color_bg_c1)
                        // Progress becomes an alpha byte limited to 0..255: 0.5 gives 127.
                        val alpha: Int = Math.min(255, Math.max(0, (convertProgress * 255).toInt()))
                        // The c1 colour keeps its RGB bits and gets the computed alpha in the top
                        // byte, so at progress 0.5 the toolbar is about half opaque.
                        val color = color3 and 0xFF_FF_FF or (alpha shl 24)
                        it.setBackgroundColor(color)
                    }
                }

                // Each banner's impression event is logged the first time its row is on screen
                // during a scroll, and at most once per activity instance.
                if (!banner1Shown && ViewVisibilityUtils.isViewVisible(this@BriraRenActivity, findViewById<LinearLayout>(R.id.lyBriraRenConfigImage1))) {
                    banner1Shown = true
                    AgentHelper.getInstance().logBehaviorEvent("bonus_banner_show_1")
                }
                if (!banner2Shown && ViewVisibilityUtils.isViewVisible(this@BriraRenActivity, findViewById<LinearLayout>(R.id.lyBriraRenConfigImage2))) {
                    banner2Shown = true
                    AgentHelper.getInstance().logBehaviorEvent("bonus_banner_show_2")
                }
                if (!banner3Shown && ViewVisibilityUtils.isViewVisible(this@BriraRenActivity, findViewById<LinearLayout>(R.id.lyBriraRenConfigImage3))) {
                    banner3Shown = true
                    AgentHelper.getInstance().logBehaviorEvent("bonus_banner_show_3")
                }
                // Visibility of the three task titles picks the highlighted bottom tab; when none
                // of them is visible, the current tab stays selected.
                val visibleItem1 = ViewVisibilityUtils.isViewVisible(this@BriraRenActivity, taskTitleView1)
                val visibleItem2 = ViewVisibilityUtils.isViewVisible(this@BriraRenActivity, taskTitleView2)
                val visibleItem3 = ViewVisibilityUtils.isViewVisible(this@BriraRenActivity, taskTitleView3)
                // Checked in order, so when two titles are visible at once, the earlier list wins.
                when {
                    visibleItem1 -> {
                        selectBottomTab(0)
                    }
                    visibleItem2 -> {
                        selectBottomTab(1)
                    }
                    visibleItem3 -> {
                        selectBottomTab(2)
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown undoes what onCreate and the countdown set up: the app bar listener, pending
        // handler work and the running timer.
        findViewById<AppBarLayout>(R.id.appBarLayout)?.removeOnOffsetChangedListener(this)
        handler.removeCallbacksAndMessages(null)
        freeReadTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Time is synced before the forced reload, and the reload runs on every resume, including
        // the first, so returning from a task shows fresh progress.
        NovelHelper.syncTime()
        //重新加载任务
        TaskManager.loadTasks(true)
    }

    override fun onStart() {
        super.onStart()
        // The status bar text style follows the user's show mode: system mode or night mode.
        val mode = UserSettings.getInstance().getShowMode(this)
        setStatusBarTextMode(this, mode == ShowMode.SYSTEM, mode == ShowMode.NIGHT)
    }

    // animates the bottom tabs to the selected one; does nothing when it is already selected
    fun selectBottomTab(selectIndex: Int) {
        // Each case fades the chosen tab name to 1 and the others to 0.7, grows the chosen
        // indicator and red label from 0 to 1, and shrinks only the ones that were showing before.
        // The guard on bottomTabIndex turns a repeated selection into a no-op.
        when (selectIndex) {
            0 -> {
                if (bottomTabIndex != 0) {
                    animateAlpha(findViewById(R.id.tvBriraRenBottomName1), 0.7f, 1f)
                    animateAlpha(findViewById(R.id.tvBriraRenBottomName2), 1f, 0.7f)
                    animateAlpha(findViewById(R.id.tvBriraRenBottomName3), 1f, 0.7f)
                    AnimationUtils.animateScale(findViewById(R.id.ivBriraRenBottom1), 200, null, 0f, 1f)

                    // Only the previously selected tab is shrunk from 1; the other one is animated
                    // from 0 to 0 so it stays hidden. Moving from tab 1 to 0 shrinks indicator 2,
                    // while a first call (index -1) or a move from tab 2 shrinks indicator 3.
                    if (bottomTabIndex == 1) {
                        AnimationUtils.animateScale(findViewById(R.id.ivBriraRenBottom2), 200, null, 1f, 0f)
                        AnimationUtils.animateScale(findViewById(R.id.ivBriraRenBottom3), 200, null, 0f, 0f)
                    } else {
                        AnimationUtils.animateScale(findViewById(R.id.ivBriraRenBottom2), 200, null, 0f, 0f)
                        AnimationUtils.animateScale(findViewById(R.id.ivBriraRenBottom3), 200, null, 1f, 0f)
                    }
                    AnimationUtils.animateAlpha(findViewById(R.id.tvBriraRenBottomRed1), 200, null, 0f, 1f)
                    if (bottomTabIndex == 1) {
                        AnimationUtils.animateAlpha(findViewById(R.id.tvBriraRenBottomRed2), 200, null, 1f, 0f)
                        AnimationUtils.animateAlpha(findViewById(R.id.tvBriraRenBottomRed3), 200, null, 0f, 0f)
                    } else {
                        AnimationUtils.animateAlpha(findViewById(R.id.tvBriraRenBottomRed2), 200, null, 0f, 0f)
                        AnimationUtils.animateAlpha(findViewById(R.id.tvBriraRenBottomRed3), 200, null, 1f, 0f)
                    }

                }
            }
            1 -> {
                if (bottomTabIndex != 1) {
                    animateAlpha(findViewById(R.id.tvBriraRenBottomName1), 1f, 0.7f)
                    animateAlpha(findViewById(R.id.tvBriraRenBottomName2), 0.7f, 1f)
                    animateAlpha(findViewById(R.id.tvBriraRenBottomName3), 1f, 0.7f)
                    AnimationUtils.animateScale(findViewById(R.id.ivBriraRenBottom2), 200, null, 0f, 1f)

                    // Same rule as tab 0: a move from tab 0 shrinks indicator 1, and any other
                    // previous value, including -1, shrinks indicator 3.
                    if (bottomTabIndex == 0) {
                        AnimationUtils.animateScale(findViewById(R.id.ivBriraRenBottom1), 200, null, 1f, 0f)
                        AnimationUtils.animateScale(findViewById(R.id.ivBriraRenBottom3), 200, null, 0f, 0f)
                    } else {
                        AnimationUtils.animateScale(findViewById(R.id.ivBriraRenBottom1), 200, null, 0f, 0f)
                        AnimationUtils.animateScale(findViewById(R.id.ivBriraRenBottom3), 200, null, 1f, 0f)
                    }
                    AnimationUtils.animateAlpha(findViewById(R.id.tvBriraRenBottomRed2), 200, null, 0f, 1f)

                    if (bottomTabIndex == 0) {
                        AnimationUtils.animateAlpha(findViewById(R.id.tvBriraRenBottomRed1), 200, null, 1f, 0f)
                        AnimationUtils.animateAlpha(findViewById(R.id.tvBriraRenBottomRed3), 200, null, 0f, 0f)
                    } else {
                        AnimationUtils.animateAlpha(findViewById(R.id.tvBriraRenBottomRed1), 200, null, 0f, 0f)
                        AnimationUtils.animateAlpha(findViewById(R.id.tvBriraRenBottomRed3), 200, null, 1f, 0f)
                    }
                }
            }
            2 -> {
                if (bottomTabIndex != 2) {
                    animateAlpha(findViewById(R.id.tvBriraRenBottomName1), 1f, 0.7f)
                    animateAlpha(findViewById(R.id.tvBriraRenBottomName2), 1f, 0.7f)
                    animateAlpha(findViewById(R.id.tvBriraRenBottomName3), 0.7f, 1f)
                    AnimationUtils.animateScale(findViewById(R.id.ivBriraRenBottom3), 200, null, 0f, 1f)

                    // A move from tab 0 shrinks indicator 1; any other previous value shrinks
                    // indicator 2.
                    if (bottomTabIndex == 0) {
                        AnimationUtils.animateScale(findViewById(R.id.ivBriraRenBottom1), 200, null, 1f, 0f)
                        AnimationUtils.animateScale(findViewById(R.id.ivBriraRenBottom2), 200, null, 0f, 0f)
                    } else {
                        AnimationUtils.animateScale(findViewById(R.id.ivBriraRenBottom1), 200, null, 0f, 0f)
                        AnimationUtils.animateScale(findViewById(R.id.ivBriraRenBottom2), 200, null, 1f, 0f)
                    }
                    AnimationUtils.animateAlpha(findViewById(R.id.tvBriraRenBottomRed3), 200, null, 0f, 1f)
                    if (bottomTabIndex == 0) {
                        AnimationUtils.animateAlpha(findViewById(R.id.tvBriraRenBottomRed1), 200, null, 1f, 0f)
                        AnimationUtils.animateAlpha(findViewById(R.id.tvBriraRenBottomRed2), 200, null, 0f, 0f)
                    } else {
                        AnimationUtils.animateAlpha(findViewById(R.id.tvBriraRenBottomRed1), 200, null, 0f, 0f)
                        AnimationUtils.animateAlpha(findViewById(R.id.tvBriraRenBottomRed2), 200, null, 1f, 0f)
                    }
                }
            }
        }
        // The new index is stored after the animations, because the branches above compare against
        // the previous one.
        bottomTabIndex = selectIndex
    }

    /**
     * Reads completion from BonusTasks and updates the check-in button, then returns completion
     * for the adapter.
     */
    fun refreshCheckInState(): Boolean {
        checkInDone = BonusTasks.isClockInComplete()
        // VIP users always see the button. After checking in they may still claim through
        // canClaimClockIn, in which case the button is shown enabled rather than as done.
        if (UserStatusHelper.isAnyVip()) {
            findViewById<RelativeLayout>(R.id.llCheckIn)?.visibility = View.VISIBLE
            if (checkInDone) {
                hasPendingCheckIn = BonusTasks.canClaimClockIn()
                if (hasPendingCheckIn) {
                    updateCheckInButton(false)
                } else {
                    updateCheckInButton(checkInDone)
                }
            } else {
                updateCheckInButton(checkInDone)
            }
        } else {
            // Non-VIP users lose the button once they have checked in, and otherwise see it
            // enabled.
            if (checkInDone) {
                findViewById<RelativeLayout>(R.id.llCheckIn)?.visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.llCheckIn)?.visibility = View.VISIBLE
                updateCheckInButton(checkInDone)
            }
        }
        return checkInDone
    }

    /**
     * Loads the banner image by URL, passing the dp_2 dimension as an int, and attaches a click
     * handler carrying the 1-based slot index and its config.
     */
    fun bindWelfareBanner(index: Int, imageView: ImageView, welfareConfigInfo: WelfareConfigInfo) {
        ImageLoader
                .load(this, NovelHelper.getImageUrl(welfareConfigInfo.welfare_image), resources.getDimension(R.dimen.dp_2).toInt())
                .into(imageView)

        imageView.setOnClickListener(BannerClickListener(index, welfareConfigInfo, this))
    }

    fun updateCheckInButton(checkInDone: Boolean) {
        // checkInDone switches the icon, enabled state and label together; true shows the confirm
        // icon and the already-checked-in text.
        findViewById<AppCompatImageView>(R.id.ivCheckIn)?.setImageResource(if (checkInDone) R.drawable.ic_svg_confirm else R.drawable.ic_svg_calendar)

        findViewById<RelativeLayout>(R.id.llCheckIn)?.isEnabled = checkInDone.not()
        // The show event is reported each time the button is drawn enabled, which can happen on
        // every task delivery.
        if(findViewById<RelativeLayout>(R.id.llCheckIn)?.isEnabled==true){
            ExcitationVideoEvent.report("welfare_page", "show")
        }
        findViewById<TextView>(R.id.tvCheckIn)?.setText(if (checkInDone) R.string.bonuscenter_btn_checkin_already else R.string.bonuscenter_btn_checkin)
        // ivPlay is visible only when check-in is not done and UserStatusHelper.isNoAd(false)
        // returns true; INVISIBLE keeps its space in the button layout.
        findViewById<CircleImageView>(R.id.ivPlay)?.visibility = if (checkInDone || !UserStatusHelper.isNoAd(false)) View.INVISIBLE else View.VISIBLE
    }
}

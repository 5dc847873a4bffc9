/*
 * Shows the inbox as a pager with a letters tab and, when NovelHelper.isCommentShown is true, a
 * comments tab, with a MagicIndicator navigator bound to the pager. Both adapters take their count
 * from tabTitles, so the page and tab lists stay the same length. The activity also acts as a
 * LoginContract: it passes each login state change on to the listeners that registered through it
 * and replays the last state to new ones. It registers with EventBus in onCreate and unregisters
 * in onDestroy, where it also logs the stay time and moves every unread message into the read set
 * before saving.
 */
package com.cylerix.android.novel.inbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import app.auth.state.manager.AuthStateManager
import app.util3.event.EventBus
import app.util3.event.Subscribe
import app.novel.webview.BaseActivity
import app.util2.AppUtils
import app.novel.analytics.AgentHelper
import app.report.event.ModuleTimeEvent
import app.inbox.CommentFragment
import app.inbox.InboxCloseClickListener
import app.inbox.InboxEmptyCheckRunnable
import app.inbox.InboxFragment
import app.inbox.InboxManager
import app.inbox.InboxTabClickListener
import app.inbox.InboxTabSwitchRunnable
import app.inbox.InboxTabView
import app.novel.misc.NovelHelper
import app.account.source.CommonBottomSheetFragment
import app.account.source.LoginContract
import app.promo2.LinePagerIndicatorView
import com.cylerix.android.novel.R
import net.lucode.hackware.magicindicator.ViewPagerHelper
import kotlinx.android.synthetic.main.activity_inbox.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class InboxActivity : BaseActivity(), LoginContract, AuthStateManager.LoginStateListener {

    companion object {

        /**
         * Elapsed realtime of the last onDestroy; it lives in the companion object, so it is
         * shared by all instances and stays 0 until an inbox has been closed.
         */
        var lastExitTime = 0L

        /**
         * Opens the inbox on the first tab.
         */
        fun start(context: Context, latest: Long) {
            startWithPosition(context, latest, 0)
        }

        /**
         * latest travels as the "ID" extra and becomes the InboxFragment's lastRefreshTime.
         */
        fun startWithPosition(context: Context, latest: Long, position: Int) {
            val intent = Intent(context, InboxActivity::class.java)
                .putExtra("ID", latest)
                .putExtra("EXTRA_POS", position)
            context.startActivity(intent)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_inbox
    }

    /**
     * Taken when the activity object is constructed, so the stay time also counts the time spent
     * in onCreate.
     */
    val startTime = SystemClock.elapsedRealtime()

    var inboxId = 0L
    val tabTitles = arrayListOf<String>()

    var commentTab: InboxTabView? = null
    val callbacks = ArrayList<AuthStateManager.LoginStateListener>(2)
    var currentPosition: Int = 0

    /**
     * Tied to the main looper so the delayed empty check runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AgentHelper.getInstance().logBehaviorEvent("inbox_open")
        EventBus.getInstance().register(this)
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        AppUtils.applyStatusBarStyle(this, true)

        AuthStateManager.init(this, this)
        // A missing intent or extra gives 0 for both the id and the tab position.
        inboxId = intent?.getLongExtra("ID", 0L) ?: 0L
        val tabPosition = intent?.getIntExtra("EXTRA_POS", 0) ?: 0
        tabTitles.add(resources.getString(R.string.inbox_letter))
        // The order of tabTitles fixes the tab indexes: 0 is always letters and 1, when present,
        // is comments.
        if (NovelHelper.isCommentShown())
            tabTitles.add(resources.getString(R.string.inbox_comment))
        ivBack?.setOnClickListener(InboxCloseClickListener(this))

        viewPager?.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {

            // Position 0 gets a new InboxFragment carrying inboxId; any other position gets a
            // CommentFragment.
            override fun getItem(position: Int): Fragment {
                return if (position == 0)
                    InboxFragment().also { it.lastRefreshTime = inboxId }
                else
                    CommentFragment()
            }

            override fun getCount(): Int {
                return tabTitles.size
            }
        }

        val navigator = CommonNavigator(this)
        navigator.isAdjustMode = true
        navigator.scrollPivotX = 0.8f
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return LinePagerIndicatorView(context).apply {
                    mode = 2
                    lineHeight = this@InboxActivity.resources.getDimension(R.dimen.dp_3)
                    lineWidth = this@InboxActivity.resources.getDimension(R.dimen.dp_14)
                    roundRadius = this@InboxActivity.resources.getDimension(R.dimen.dp_1)
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(3.0f)
                    setColors(this@InboxActivity.resources.getColor(R.color.color_bg_c5))
                }
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val tabView = InboxTabView(context).apply {
                    setTitle(tabTitles[index])
                    setIndex(index)
                }
                // Only index 1 is kept, for the red-dot updates in redPointEvent; with one tab
                // commentTab stays null and those updates do nothing.
                if (index == 1) {
                    commentTab = tabView
                }
                tabView.setOnClickListener(InboxTabClickListener(this@InboxActivity, index))
                return tabView
            }
        }
        magic_indicator?.navigator = navigator
        ViewPagerHelper.bind(magic_indicator, viewPager)

        // The starting tab is applied by a runnable posted 100 ms later on the pager's queue, not
        // set directly.
        viewPager?.postDelayed(InboxTabSwitchRunnable(this, tabPosition), 100)
        InboxManager.loadInboxList(true, null, true)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Example: started at 10,000 ms and destroyed at 25,000 ms gives a duration of 15,000 ms.
        lastExitTime = SystemClock.elapsedRealtime()
        val stayTime = SystemClock.elapsedRealtime() - startTime
        val event = ModuleTimeEvent()
        event.duration = stayTime
        event.module = "inbox_stay_time"
        AgentHelper.getInstance().logTimeEvent(event)

        EventBus.getInstance().unregister(this)
        // Every unread message id is added to msgIdsRead unless it is already there, so no
        // duplicates are added; the unread list is then cleared and the local inbox saved.
        InboxManager.run {
            (getCurrentInbox()).run {
                val n = local.msgsUnRead.size
                for (i in 0 until n) {
                    val msg = local.msgsUnRead[i]
                    if (!local.msgIdsRead.contains(msg.id)) local.msgIdsRead.add(msg.id)
                }
                local.msgsUnRead.clear()
            }
            saveLocalInbox()
        }
        // Observers (the red dots) now see no unread messages.
        InboxManager.inboxLiveData.refresh()
        callbacks.clear()
        AuthStateManager.release(window)
    }

    @Subscribe("INBOX_COMMENT_RED_UPDATE")
    fun redPointEvent(num: Int?) {
        // A null count is shown as 0.
        commentTab?.setHintNum(if (num != null) num else 0)
    }

    override fun onLoginStateChanged(position: Int) {
        // Stored so listeners that register later are told the current state at once.
        currentPosition = position
        for (one in callbacks) {
            one.onLoginStateChanged(position)
        }
    }

    override fun addLoginStateListener(one: AuthStateManager.LoginStateListener) {
        // Listeners must be CommonBottomSheetFragment instances; any other type throws
        // ClassCastException after it has already been added to callbacks.
        callbacks.add(one)
        (one as CommonBottomSheetFragment).onLoginStateChanged(currentPosition)
    }

    override fun removeLoginStateListener(one: AuthStateManager.LoginStateListener) {
        callbacks.remove(one)
        // After a listener is removed, InboxEmptyCheckRunnable runs on the main thread 200 ms
        // later.
        handler.postDelayed(InboxEmptyCheckRunnable(this), 200L)
    }
}

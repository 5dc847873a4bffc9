package app.account.me

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.me.AccountItem
import app.account.me.AccountListAdapter
import app.account.me.ToggleState
import app.account.me.InboxClickListener
import app.account.me.NextPopupClickListener
import app.account.me.InboxJumpClickListener
import app.account.me.DelayedRefreshRunnable
import app.account.me.ListCountObserver
import app.account.me.CouponRedDotObserver
import app.account.me.ExpireTextObserver
import app.account.me.BonusCountObserver
import app.account.me.FeedbackStateObserver
import app.account.me.MonthCardsObserver
import app.account.me.SocialMediaInfoObserver
import app.account.me.TaskListObserver
import app.account.me.UserInfoObserver
import app.account.me.ExpInfoObserver
import g.e.a.d.prompt.SocialMediaCallback
import g.e.a.d.prompt.UserStatusHelper
import app.main.AppSession
import app.inbox.CommentFragment
import app.inbox.CommentReplyViewModel
import app.inbox.InboxManager
import app.novel.analytics.AgentHelper
import app.novel.api.misc.SocialApi
import app.novel.fragment.BaseFragment
import app.novel.misc.NovelHelper
import app.novel.misc.PayManager
import app.core.http.HttpClient
import app.novel.sign.callback.TaskManager
import app.settings.AdErrorCodes
import app.settings.UserSettings
import app.core.CoreModule
import app.util2.AppUtils
import app.util3.event.EventBus
import app.util3.event.Subscribe
import app.util3.net.callback.AppCallback
import app.util3.tools.SharedPrefs
import kotlin.jvm.internal.Ref
import com.cylerix.android.novel.R
import com.cylerix.android.novel.account.view.LevelActivityNew
import com.cylerix.android.novel.coupon.view.CouponActivity
import com.cylerix.android.novel.giftexchange.view.GiftExchangeActivity
import com.cylerix.android.novel.briraren.BriraRenActivity
import com.cylerix.android.novel.inbox.InboxActivity
import com.cylerix.android.novel.setting.view.FeedbackFAQActivity
import com.cylerix.android.novel.setting.view.SettingActivity
import com.cylerix.android.novel.wallet.view.WalletActivity
import com.cylerix.android.novel.wallet.view.data.entity.BatchInboxMsg
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg

class MeFragment : BaseFragment() {

    val inboxItem =
        AccountItem(
            R.drawable.ic_svg_feedback,
            AppSession.getInstance().application.getString(R.string.inbox_txt_inbox),
            "",
            "",
            1,
            ToggleState()
        ) {
            trackEvent("me_inbox_click")
            if (it != null) {
                it.startActivity(Intent().setClass(it, InboxActivity::class.java))
            }
        }

    val menuItems = arrayListOf<AccountItem>()

    var lastClickTime: Long = 0

    //Message
    var lastInboxRefreshTime = 0L
    var lastEventRefreshTime = 0L
    var lastNoteRefreshTime = 0L
    private var isResumed = false
    @JvmField
    var feedbackItem: AccountItem? = null
    @JvmField
    var walletItem: AccountItem? = null
    @JvmField
    var bonusCenterItem: AccountItem? = null
    @JvmField
    var couponItem: AccountItem? = null
    var giftExchangeItem: AccountItem? = null
    var hasShownLevelTrack: Boolean = false

    /*
    ::message::    Start
     */

    val inboxListener = object : AppCallback<BatchInboxMsg>() {

        override fun onSuccess(data: BatchInboxMsg?, code: Int, message: String?) {
            if (!isResumed)
                return
            val msgLayout = view?.findViewById<LinearLayout>(R.id.msgLayout)

            if (msgLayout != null && msgLayout.visibility == View.GONE)
                if (code == 0) {
                    if (!hideIfRecentlyOpened()) {
                        refreshMsgLayout()
                    }
                }
        }

        override fun onFailure(code: Int, message: String?) {

        }
    }

    fun showInboxMessage(msg: InboxMsg?) {
        val tvMsgContent = view?.findViewById<TextView>(R.id.tvMsgContent)
        tvMsgContent?.text = msg?.content ?: ""

        val inbox = InboxManager.getCurrentInbox()

        inbox.local.msgIdsPopShow.add(msg?.id ?: 0L)
        InboxManager.saveInbox()
    }

    fun refreshMsgLayout() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 300) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()

        var isUnreadShowing = inboxItem.extra?.enabled ?: false
        val inbox = InboxManager.getCurrentInbox()
        val unreadCount = inbox.local.msgsUnRead.size + CommentFragment.latestCommentCount -
                CommentFragment.savedCommentCount
        val shouldUnreadBeShowing = unreadCount > 0
        if (isUnreadShowing != shouldUnreadBeShowing) {
            inboxItem.extra?.enabled = shouldUnreadBeShowing
            val adapter =
                view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? AccountListAdapter
            adapter?.notifyDataSetChanged()
        }

        val unReadMsgList = arrayListOf<InboxMsg>()
        unReadMsgList.addAll(inbox.local.msgsUnRead)

        // Skip messages that were already popped up once
        unReadMsgList.removeAll {
            inbox.local.msgIdsPopShow.contains(it.id)
        }

        if (unReadMsgList.size > 1)
            unReadMsgList.sortWith(compareByDescending<InboxMsg> { it.execute_time })

        val size = unReadMsgList.size
        if (size == 0)
            view?.findViewById<LinearLayout>(R.id.msgLayout)?.visibility = View.GONE
        else {
            trackEvent("me_inbox_show")
            trackEvent("message_window_show")
            view?.findViewById<LinearLayout>(R.id.msgLayout)?.visibility = View.VISIBLE
            val popIndex = Ref.IntRef()
            val popItem = Ref.ObjectRef<InboxMsg?>()
            popItem.element = unReadMsgList.getOrNull(popIndex.element)
            view?.findViewById<TextView>(R.id.tvMsgUnReadCount)?.apply {
                text = this@MeFragment.resources.getString(R.string.inbox_txt_new).format(size)
            }
            showInboxMessage(popItem.element)

            view?.findViewById<TextView>(R.id.tvMsgIgnore)?.apply {
                setOnClickListener(NextPopupClickListener(this@MeFragment, popIndex, popItem, unReadMsgList))
            }

            view?.findViewById<LinearLayout>(R.id.msgLayout)?.setOnClickListener(InboxClickListener.INSTANCE)
            view?.findViewById<TextView>(R.id.tvMsgRead)?.apply {
                setOnClickListener(InboxJumpClickListener(this@MeFragment, unReadMsgList, popIndex))
            }
        }
    }

    fun hideIfRecentlyOpened(): Boolean {
        if (SystemClock.elapsedRealtime() - InboxActivity.lastExitTime < 1500) {
            view?.findViewById<LinearLayout>(R.id.msgLayout)?.visibility = View.GONE
            lastClickTime = SystemClock.elapsedRealtime()
            return true
        }
        return false
    }

    fun trackEvent(event : String) {
        AgentHelper.getInstance().logBehaviorEvent(event)
    }

    fun refreshData(){
        if (!hideIfRecentlyOpened()) {
            refreshMsgLayout()
        }
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()

        if (System.currentTimeMillis() - lastInboxRefreshTime > 5000) {
            lastInboxRefreshTime = System.currentTimeMillis()
            UserStatusHelper.getInstance().refreshUserInfo()

            InboxManager.loadInboxList(true, inboxListener, true)
            CommentFragment.savedCommentCount = UserSettings.getInstance().inboxReadComment
            CommentReplyViewModel().loadReplyNotices(1, 10)
        }

        if (System.currentTimeMillis() - lastEventRefreshTime > 5000) {
            lastEventRefreshTime = System.currentTimeMillis()
            UserStatusHelper.getInstance().requestBonus()
        }
        if (TaskManager.bonusTotal.value == null || TaskManager.bonusTotal.value == 0) {
            if (System.currentTimeMillis() - lastNoteRefreshTime > 50000) {
                lastNoteRefreshTime = System.currentTimeMillis()
                TaskManager.loadTasks()
            }
        }
    }
/*
::message::   END
 */

    override fun onDestroyView() {
        super.onDestroyView()
        UserStatusHelper.getInstance().userInfoLiveData?.removeObservers(this)
        UserStatusHelper.getViewModel().validTickets.removeObservers(this)
        TaskManager.bonusTotal.removeObservers(this)
        EventBus.getInstance().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        view?.findViewById<LinearLayout>(R.id.msgLayout)?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        Handler().postDelayed(DelayedRefreshRunnable(this), 700)

        AgentHelper.getInstance().logBehaviorEvent("newyear_me_show")

        if(!hasShownLevelTrack){
            trackEvent("me_avatarlv_show")
            trackEvent("me_lv_show")
            hasShownLevelTrack = true
        }
        AgentHelper.getInstance().logBehaviorEvent("me_open")
        AgentHelper.getInstance().logBehaviorEvent("me_VIP_show")
        refreshData()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun getLayoutId(): Int = R.layout.fragment_account

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBus.getInstance().register(this)

        val resources = view.context.resources

        menuItems.apply {
            clear()
            add(
                AccountItem(
                    R.drawable.ic_svg_wallet,
                    resources.getString(R.string.me_txt_wallet),
                    "",
                    "",
                    0,
                    null
                ) {
                    if (it != null) {
                        it.startActivity(Intent().setClass(it, WalletActivity::class.java))
                    }
                })

            couponItem = AccountItem(
                R.drawable.ic_svg_certificate,
                resources.getString(R.string.me_txt_coupon),
                "",
                "",
                1,
                null
            ) {
                val adapter =
                    getView()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? AccountListAdapter
                if (adapter != null && couponItem?.extra?.enabled == true) {
                    AgentHelper.getInstance().logBehaviorEvent("coupons_red_click")
                    couponItem?.extra?.enabled = false
                    adapter.notifyDataSetChanged()
                    UserStatusHelper.getViewModel().couponRecentGetTime.value?.let {
                        SharedPrefs.getInstance(CoreModule.appContext).preferences
                            .edit()
                            .putLong("SAVE_COUPON_RECENT_GET_TIME", it)
                            .apply()
                    }
                }
                if (it != null) {
                    it.startActivity(Intent().setClass(it, CouponActivity::class.java))
                }
            }
            add(couponItem!!)

            val toggle = ToggleState()
            toggle.enabled = !UserSettings.getInstance().isWelfareToday(activity)
            bonusCenterItem = AccountItem(
                R.drawable.ic_svg_reward,
                resources.getString(R.string.me_txt_bonus_center),
                "",
                "",
                1,
                toggle
            ) {
                BriraRenActivity.startActivity(requireContext())
            }
            add(bonusCenterItem!!)
            //VIP Level
            var content = ""
            val levelInfo = UserStatusHelper.getInstance().level
            val configInfoList = AppUtils.getInstance().account?.levelConfigs

            val configInfoListSize = configInfoList?.size ?: 0
            for (index in 0 until configInfoListSize) {
                val userLevelConfigInfo = configInfoList?.get(index) ?: continue
                if (levelInfo == userLevelConfigInfo.level && userLevelConfigInfo.level_discount != 100) {
                    content = String.format(
                        resources.getString(R.string.lv_opt_me_all),
                        "${100 - userLevelConfigInfo.level_discount}%"
                    )
                    break
                }
            }
            if (TextUtils.isEmpty(content)) {
                val welfareList = configInfoList?.size ?: 0
                for (i in 0 until welfareList) {
                    val welfareInfo = configInfoList?.get(i)?.level_discount ?: 100
                    if (welfareInfo < 100) {
                        content = String.format(
                            resources.getString(R.string.lv_opt_me_all1),
                            "${100 - welfareInfo}%"
                        )
                        break
                    }
                }
            }
            add(
                AccountItem(
                    R.drawable.ic_svg_level,
                    resources.getString(R.string.me_lv),
                    "",
                    content,
                    1,
                    null
                ) {
                    if (it != null) {
                        it.startActivity(
                            Intent(it, LevelActivityNew::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                        trackEvent("me_lv_click")
                    }
                })
            add(inboxItem)

            val creatorClose = AppUtils.getInstance().configManager?.configInfo?.android_creator_close_version ?: DEFAULT_FLAG
            // The creator entry is hidden only when both the closed version and the product id match
            if (creatorClose != 2002000000 || 10002 != AdErrorCodes.productId) {
                AppUtils.getInstance().configManager?.configInfo?.android_creator_url?.trim()?.let { url ->
                    add(AccountItem(
                            R.drawable.ic_svg_creatcenter,
                            resources.getString(R.string.me_txt_creator),
                            "",
                            "",
                            1,
                            null
                    ) {
                        AgentHelper.getInstance().logBehaviorEvent("me_creator_show")
                        activity?.let {
                            AgentHelper.getInstance().logBehaviorEvent("me_creator_click")
                            NovelHelper.openInStore(requireContext(), url)
                        }
                    })
                }
            }
            giftExchangeItem = AccountItem(
                R.drawable.ic_svg_exchange,
                resources.getString(R.string.gift_txt_gift),
                "",
                "",
                1,
                null
            ) {
                if (activity != null) {
                    Intent(requireActivity(), GiftExchangeActivity::class.java).also {
                        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        requireActivity().startActivity(it)
                    }
                }
            }
            add(giftExchangeItem!!)
            feedbackItem = AccountItem(
                R.drawable.ic_svg_question,
                resources.getString(R.string.me_txt_feedback),
                "",
                "",
                1,
                null
            ) {
                if (activity != null) {
                    requireContext().startActivity(
                        Intent(requireContext(), FeedbackFAQActivity::class.java))
                }
            }
            add(feedbackItem!!)
            add(AccountItem(
                    R.drawable.ic_svg_set,
                    resources.getString(R.string.me_txt_setting),
                    "",
                    "",
                    1,
                    ToggleState()
            ) {
                if (it != null) {
                    it.startActivity(Intent().setClass(it, SettingActivity::class.java))
                }
            })
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            adapter = AccountListAdapter(menuItems)
        }

        UserStatusHelper.getInstance().userInfoLiveData?.observe(viewLifecycleOwner, UserInfoObserver(this))
        with(UserStatusHelper.getViewModel()) {
            validTickets.observe(viewLifecycleOwner, ListCountObserver(this@MeFragment))
            couponRecentGetTime.observe(viewLifecycleOwner, CouponRedDotObserver(this@MeFragment))
            expiringTickets.observe(viewLifecycleOwner, ExpireTextObserver(this@MeFragment, resources))
        }
        AppUtils.getInstance().account?.userExpData?.observe(viewLifecycleOwner, ExpInfoObserver(this))

        TaskManager.bonusTotal.observe(viewLifecycleOwner, BonusCountObserver(this))
        TaskManager.allTasks.observe(viewLifecycleOwner, TaskListObserver(this))
        UserStatusHelper.getHasFeedback().observe(viewLifecycleOwner, FeedbackStateObserver(this))
        PayManager.monthCardsCache.observe(viewLifecycleOwner, MonthCardsObserver(this))
        UserStatusHelper.getInstance().socialMediaInfo.observe(viewLifecycleOwner, SocialMediaInfoObserver(this))

        val socialApi = SocialApi()
        val socialMediaCallback = SocialMediaCallback()
        val params = HashMap<String, Any>()
        HttpClient.getInstance().request(
            "/sys/social_media_list",
            params,
            app.novel.api.misc.SocialMediaCallback(socialApi, socialMediaCallback)
        )
    }

    @Subscribe("float_view_red_point")
    fun redPointEvent(any: String) {
        for (index in 0 until menuItems.size) {
            if (menuItems[index].title ==
                    resources.getString(R.string.me_txt_bonus_center)) {
                menuItems[index].extra?.enabled = false
                break
            }
        }
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
    }

    @Subscribe("UPDATA_RED_POINT")
    fun updateRedPointEvent(state: Boolean?) {
        for (index in 0 until menuItems.size) {
            if (menuItems[index].title ==
                    resources.getString(R.string.me_txt_setting)) {
                if (state != null) {
                    menuItems[index].extra?.enabled = state
                }
                break
            }
        }
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
    }
}

/*
 * Runs the discover screen: a tab indicator bound to a view pager that holds one
 * DiscoverPageFragment per HomeCardInfo, a search bar showing a hot word, an optional floating
 * promo view and a reading-history strip pinned to the bottom. initViews wires the click listeners
 * and asks the presenter for the page list and the hot word. It also subscribes to bus events and
 * registers a receiver that two daily repeating alarms wake to make every child page reload its
 * cards. The presenter answers through showCards, showHotWord and showError; showCards rebuilds
 * the pages from the shared cards list, which the indicator adapter also reads for its count and
 * titles. onDestroyView reverses the registrations, cancels both alarms and empties the view
 * cache.
 */
package app.discover.carousel

import androidx.core.content.ContextCompat
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import com.cylerix.android.novel.R
import com.cylerix.android.novel.widget.NoDataView
import com.cylerix.android.novel.widget.NovelPagerTitleView
import com.cylerix.android.novelcore.config.entity.BookSimpleInfo
import com.cylerix.android.novelcore.config.entity.Param
import com.cylerix.android.novelcore.config.entity.WindowInfo
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean
import com.cylerix.android.novelcore.home.entity.HomeCardInfo
import com.cylerix.android.novelcore.home.entity.HomeHotWord
import com.xnh.commonlibrary.widgets.SafeViewPager
import app.novel.read.page.ClockInDialog
import app.discover.adapter.DiscoverPagerAdapter
import app.discover.presenter.DiscoverHotViewPresenter
import app.home.presenter.DiscoverCardPresenter
import app.home.presenter.HotWordCallback
import app.inbox.InboxManager
import app.novel.misc.NovelHelper
import g.e.a.d.prompt.UserStatusHelper
import app.novel.fragment.BasePresenterFragment
import app.util3.AppUtils
import app.util3.event.EventBus
import app.util3.event.Subscribe as EventBusSubscriber
import app.util3.tools.DateUtils
import app.util3.tools.SharedPrefs
import app.util3.tools.rx.ResultListener
import app.core.CoreModule
import app.novel.analytics.AgentHelper
import app.novel.store.BookRepository
import app.novel.store.ResultCallback as QueryCallback
import app.novel.store.QueryLatestHistoryTask
import app.novel.db.helper.DaoSessionHolder
import app.settings.UserSettings
import app.report.event.ModuleActionEvent
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import java.util.Calendar
import java.util.Locale

class DiscoverFragment : BasePresenterFragment<DiscoverHotViewPresenter<DiscoverHotView>>(), DiscoverHotView {
    var navigator: CommonNavigator? = null
    /**
     * Set when config info is present at a refreshFloatWindow call, or when EVENT_CONFIG_SUCCESS
     * arrives, so configSuccess retries the float window at most once after config loads.
     */
    var configReady: Boolean = false
    @JvmField
    var hotWord: HomeHotWord? = null
    /**
     * Created by showFloatWindow; while it is non-null refreshFloatWindow builds no second window,
     * and the page scroll callbacks slide it out and back in.
     */
    var floatView: FloatWindowView? = null
    var pagerAdapter: DiscoverPagerAdapter? = null
    var titleView: NovelPagerTitleView? = null
    @JvmField
    var bookHistoryView: BookHistoryView? = null
    /**
     * Request code 0, noon alarm; kept so onDestroyView can cancel the same PendingIntent.
     */
    var alarmIntent: PendingIntent? = null
    /**
     * Request code 1, midnight alarm; cancelled alongside alarmIntent in onDestroyView.
     */
    var midnightAlarmIntent: PendingIntent? = null
    var refreshReceiver: RefreshReceiver? = null
    var alarmManager: AlarmManager? = null
    /**
     * View id to view, filled lazily by findViewCached and cleared in onDestroyView so a recreated
     * view tree is not served views from the old one.
     */
    val VIEW_CACHE: MutableMap<Int, View?> = LinkedHashMap()
    /**
     * Shared by the indicator adapter (tab count and titles) and showCards (one page per entry);
     * showCards either replaces it with a copy or reorders it in place.
     */
    var cards=ArrayList<HomeCardInfo>()

    override fun createPresenter(): DiscoverHotViewPresenter<DiscoverHotView> {
        return DiscoverHotViewPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_discover
    }

   override fun initViews(view: View?, savedInstanceState: Bundle?) {
        // The status bar spacer gets the device status bar height; the width of 100 is in pixels.
        val params = RelativeLayout.LayoutParams(100, AppUtils.getStatusBarHeight(findViewCached(R.id.statusBarDiscover)!!.context))
        findViewCached(R.id.statusBarDiscover)!!.layoutParams = params
        // Registered so the @EventBusSubscriber methods below receive events; unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this)
        AgentHelper.getInstance().logBehaviorEvent("discover_index")
        findViewCached(R.id.lyGoSearch)!!.setOnClickListener(HotWordSearchClickListener(this))

        // The red dot next to the right-hand button stays visible until the welfare check passes
        // for today or redPointEvent hides it.
        if (!UserSettings.getInstance().isWelfareToday(activity)) {
            findViewCached(R.id.ivRightRedDot)!!.visibility=View.VISIBLE
        }
        //good center btn
        findViewCached(R.id.lyTopBtnRight)!!.setOnClickListener(BriraRenClickListener(this))
        // The indicator is set up before the page list is requested, so when showCards runs the
        // navigator exists and notifyDataSetChanged can refresh the titles.
        setupIndicator()
        (findViewCached(R.id.noDataView) as NoDataView).onClickRefresh = DiscoverRefreshTask(this)
        // Results come back through showCards, or showError on failure.
        presenter!!.loadPageList(true)
        // The callback wraps the presenter; showHotWord is the view method that displays the word.
        CoreModule.getInstance().bookRepository.getHotWord(HotWordCallback(presenter!!))
        // Tried now with whatever config is loaded; if none is, configSuccess retries once the
        // config event fires.
        refreshFloatWindow()
       // Receiver and alarms are only set up while attached to an activity, since both are
       // registered on it.
       if (activity != null) {
           // 注册广播
           val receiver = RefreshReceiver()
           refreshReceiver = receiver
           val filter = IntentFilter()
           // The same action string feeds the filter here and the alarm intent below, which is how
           // the alarms reach this receiver.
           filter.addAction(receiver.action)
           // From Android 13 a receiver registered at run time must say whether other apps may
           // send to it; the alarm below is this app's own broadcast.
           if (android.os.Build.VERSION.SDK_INT >= 33) {
               activity?.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
           } else {
               activity?.registerReceiver(receiver, filter)
           }
           alarmManager = activity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
           val intent = Intent(receiver.action)
           // Both PendingIntents wrap the same intent; only the request code differs.
           // FLAG_IMMUTABLE is required on Android 12 and later.
           alarmIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE)
           // a second request code, so the midnight alarm does not replace the noon one
           midnightAlarmIntent = PendingIntent.getBroadcast(activity, 1, intent, PendingIntent.FLAG_IMMUTABLE)

           // 12:00
           val calendar: Calendar = Calendar.getInstance()
           calendar.timeInMillis = System.currentTimeMillis()
           // Sets today's date to 12:00; seconds and milliseconds keep their current values, so
           // the trigger falls a few seconds after the hour.
           calendar.set(Calendar.HOUR_OF_DAY, 12)
           calendar.set(Calendar.MINUTE, 0)

           val calendarMilli = calendar.timeInMillis
           // If noon has already passed, the first trigger moves to tomorrow: at 15:30 it starts
           // tomorrow at 12:00, at 09:00 it starts today at 12:00. 24*60*60*1000 is 86,400,000,
           // which fits in an Int.
           val startTimeMilli = if (System.currentTimeMillis() > calendar.timeInMillis) calendar.timeInMillis + 24 * 60 * 60 * 1000 else calendarMilli
           try {
               // Inexact repeating, so the system may batch or shift delivery; any exception is
               // only printed and the fragment carries on without this alarm.
               alarmManager!!.setInexactRepeating(AlarmManager.RTC_WAKEUP, startTimeMilli, 24 * 60 * 60 * 1000L, alarmIntent!!)
           } catch (e: Exception) {
               e.printStackTrace()
           }

           // 24:00
           val calendar2 = Calendar.getInstance()
           calendar2.timeInMillis = System.currentTimeMillis()
           // With a lenient Calendar, the default from getInstance, hour 24 rolls over to 00:00 of
           // the next day. The target is therefore normally already in the future, and the
           // add-a-day branch below is rarely taken.
           calendar2.set(Calendar.HOUR_OF_DAY, 24)
           calendar2.set(Calendar.MINUTE, 0)
           val calendarMilli2 = calendar2.timeInMillis
           val startTimeMilli2 = if (System.currentTimeMillis() > calendar2.timeInMillis) calendar2.timeInMillis + 24 * 60 * 60 * 1000 else calendarMilli2
           try {
               alarmManager!!.setInexactRepeating(AlarmManager.RTC_WAKEUP, startTimeMilli2, 24 * 60 * 60 * 1000L, midnightAlarmIntent!!)
           } catch (e: Exception) {
               e.printStackTrace()
           }
       }
        // Fills the bottom history strip; also called again when the reader activity exits.
        loadBookHistory()
        // Stored in the companion so it can be reached without an instance; set back to null in
        // onDestroyView.
        blurBgView= findViewCached(R.id.ivBgBlur) as AppCompatImageView?

        AgentHelper.getInstance().logBehaviorEvent("discover_inbox_show")
        findViewCached(R.id.inboxView)!!.setOnClickListener(InboxClickListener(this))
        // Observed with the view's lifecycle owner, so the observer is removed when the view is
        // destroyed.
        InboxManager.inboxLiveData.observe(viewLifecycleOwner, RedDotObserver(this))
    }

    /**
     * Decides whether to show the floating window for config slot 1 and returns early at each
     * check. It does nothing if a float view already exists or if there is no window info, the
     * window was dismissed under rule 2, or its end time has passed. A window with a target URL is
     * shown at once. Otherwise, if it lists books, a supplier picks the first unread one in the
     * background and BookInfoCallback fills in the image and parameter before showing it.
     */
    fun refreshFloatWindow() {
        configReady = CoreModule.getInstance().configManager.configInfo != null
        if (floatView == null) {
            val windowInfo = CoreModule.getInstance().configManager.getWindowInfo(1) ?: return
            val settings = UserSettings.getInstance()
            val context = context
            // -1 means not yet loaded; the stored id is read from preferences once and cached in
            // UserSettings for later calls.
            if (settings.pendingId == -1) {
                settings.pendingId = SharedPrefs.getInstance(
                    context
                ).preferences.getInt(
                    "FLOATVIEW_FIRST_CLIXK_ONE", -1
                )
            }
            val pendingId = settings.pendingId
            // Under show_rule 2, a window whose id matches the stored pending id is not shown
            // again.
            if (windowInfo.show_rule == 2 && windowInfo.id == pendingId) {
                return
            }
            // end_time is compared against epoch milliseconds.
            if (System.currentTimeMillis() > windowInfo.end_time) {
                return
            }
            if (windowInfo.target_url != "" && windowInfo.target_url !="") {
                showFloatWindow(windowInfo)
            } else {
                val books = windowInfo.books
                if (books != null && books.size > 0) {
                    // Runs the supplier off the caller and delivers its BookSimpleInfo to
                    // BookInfoCallback, which mutates this same windowInfo.
                    AppUtils.subscribeAndObserve(FirstUnreadBookSupplier(windowInfo), BookInfoCallback(windowInfo,this))
                }
            }
        }
    }

    /**
     * Completes a book-based float window before it is shown: it copies the book image and stores
     * the book id as text in param_1, e.g. book_id 123 gives "123". With null data the image
     * becomes null and param_1 becomes the text "null", but the window is still shown. onError
     * does nothing, so no window appears on failure.
     */
    class BookInfoCallback(private val windowInfo: WindowInfo, private val fragment: DiscoverFragment):ResultListener{
        override fun onSuccess(params: Any?) {
            val data = params as BookSimpleInfo?
            windowInfo.image=data?.img1
            val param = Param()
            param.param_1 = if (data != null) data.book_id.toString() else "null"
            windowInfo.param = param
            fragment.showFloatWindow(windowInfo)
        }

        override fun onError(msg: String?) {
        }

    }

    /**
     * Hides the spinner and switches the no-data view into the error state for this code; its
     * refresh click is the DiscoverRefreshTask set in initViews.
     */
    override fun showError(errorCode: Int) {
        NovelHelper.instance.toastError(errorCode)
        (findViewCached(R.id.progress) as ProgressBar).visibility=View.GONE
        (findViewCached(R.id.noDataView) as NoDataView).visibility = View.VISIBLE
        (findViewCached(R.id.noDataView) as NoDataView).showErrorState(errorCode)
    }

    /**
     * Builds a new navigator on each call, so refreshDiscoverAllData can rebuild the tabs. Its
     * adapter reads cards when asked, so the count and titles follow the current list after
     * notifyDataSetChanged. The old indicator views are removed before the new navigator is
     * attached and bound to the pager.
     */
    fun setupIndicator() {
        navigator = CommonNavigator(activity)
        navigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return cards.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(activity)
                // In exact mode the line has the fixed lineWidth (12dp) rather than the title
                // width; without a context the sizes fall back to 0.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.setColors(resources.getColor(R.color.color_bg_c5))
                indicator.lineWidth = context?.resources?.getDimension(R.dimen.dp_12) ?: 0F
                indicator.lineHeight = context?.resources?.getDimension(R.dimen.dp_4) ?: 0F
                indicator.roundRadius = context?.resources?.getDimension(R.dimen.dp_20) ?: 0F
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                return indicator
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val text = NovelHelper.instance.getPageTitle(cards[index].pageName).uppercase(Locale.ROOT)
                // The first tab is kept in titleView because showCards and onPageSelected toggle
                // its iv_red dot. It also gets larger text and a gentler minimum scale (0.85
                // against 0.78) than the other tabs.
                if (index == 0) {
                    titleView = NovelPagerTitleView(activity)
                    titleView!!.setNormalColor(ContextCompat.getColor(activity!!, R.color.color_text_t4)) // the source hides this colour
                    titleView!!.setSelectedColor(Color.WHITE)
                    titleView!!.setMinScale(0.85f)
                    titleView!!.setTextSize(20.0f)
                    titleView!!.setText(text)
                    titleView!!.setOnClickListener(DiscoverTabClickListener(this@DiscoverFragment, index))
                    return titleView!!
                }
                val pagerTitleView = NovelPagerTitleView(activity)
                pagerTitleView.setNormalColor(ContextCompat.getColor(activity!!, R.color.color_text_t4)) // the source hides this colour
                pagerTitleView.setSelectedColor(Color.WHITE)
                pagerTitleView.setMinScale(0.78f)
                pagerTitleView.setTextSize(18.0f)
                pagerTitleView.setText(text)
                pagerTitleView.setOnClickListener(DiscoverTabClickListener(this@DiscoverFragment, index))
                return pagerTitleView
            }
        }
        (findViewCached(R.id.indexIndicator) as MagicIndicator).removeAllViews()
        (findViewCached(R.id.indexIndicator) as MagicIndicator).navigator=navigator
        (findViewCached(R.id.indexIndicator) as MagicIndicator)
            .let {
                // Binding makes pager scrolling drive the indicator line and the selected title.
                ViewPagerHelper.bind(
                    it, findViewCached(R.id.discoverViewPager) as SafeViewPager)
            }
    }

    @EventBusSubscriber("EVENT_CONFIG_SUCCESS")
    fun configSuccess(msg: String?) {
        // Only the first config event triggers a retry; later events change nothing.
        if (!configReady) {
            configReady = true
            refreshFloatWindow()
        }
    }

    /**
     * Displays the word and logs a show event whose name is the fixed prefix followed by the word
     * itself.
     */
    override fun showHotWord(hotWord: HomeHotWord?) {
        if (hotWord != null) {
            (findViewCached(R.id.tv_search) as TextView).text=hotWord.hotWord
            this.hotWord = hotWord
            /** 首页搜索热词展示埋点  */
            AgentHelper.getInstance().logBehaviorEvent(
                StringBuilder("discover_search_words_show_").append(hotWord.hotWord).toString())
        }
    }

    @EventBusSubscriber("EVENT_EXIT_READ_ACTIVITY")
    fun exitReadActivity(str: String?) {
        // Reloads the history strip so it shows the book just read.
        loadBookHistory()
    }

    /**
     * Rebuilds every page from cardInfos. If a preferred page id is set, a matching card is moved
     * to second place: each match is inserted at index 1 once at least two cards are in the new
     * list, otherwise appended. For A,B,C,D with C preferred the order becomes A,C,B,D; a match at
     * first or second place stays where it is. When the reordered second card is the preferred
     * page, the pager opens on it, otherwise on the first page. The clock-in dialog is only
     * offered when isRefresh is false.
     */
    override fun showCards(cardInfos: List<HomeCardInfo>, isRefresh: Boolean) {
        (findViewCached(R.id.progress) as ProgressBar).visibility=View.GONE
        (findViewCached(R.id.noDataView) as NoDataView).visibility=View.GONE
        // refreshDiscoverAllData passes this same list back, so it is kept; any other list is
        // copied so later edits to cards do not touch the caller's list.
        cards = if (cardInfos === cards) cards else ArrayList(cardInfos)
        var position = 0
        val pageId: Int = UserSettings.getInstance().preferencePageId
        if (pageId > 0) {
            val isRevise = ArrayList<HomeCardInfo>()
            if (cards.isNotEmpty()) {
                for (card in cards) {
                    if (card.pageId == pageId && isRevise.size >= 2) {
                        isRevise.add(1, card)
                    } else {
                        isRevise.add(card)
                    }
                }
                cards.clear()
                cards.addAll(isRevise)
                // 展示第二页
                position = 1
            }
        }
        // Lets the indicator re-read cards for its count and titles.
        if(navigator!=null&&navigator!!.adapter!=null){
            navigator!!.adapter.notifyDataSetChanged()
        }

        // New fragments on every call, each given its card and its index as arguments.
        val viewList = ArrayList<DiscoverPageFragment>()
        // pages in the order of the titles (cards, with the preferred page moved second)
        for (i in cards.indices) {
            val fragment = DiscoverPageFragment()
            val bundle = Bundle()
            bundle.putParcelable("homeCardInfo", cards[i])
            bundle.putInt("position", i)
            fragment.arguments = bundle
            // Scroll start hides the float window and collapses the history strip; scroll stop
            // slides only the float window back.
            fragment.scrollListener = (object : DiscoverPageFragment.PageScrollListener {
                override fun onScrollStopped() {
                    if (floatView != null && floatView!!.visibility == View.INVISIBLE) {
                        floatView!!.visibility = View.VISIBLE
                        // Slides in from one view-width to the right back to its place over 200
                        // ms; fillAfter keeps the end position.
                        val translateAnimation = TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
                        translateAnimation.fillAfter = true
                        translateAnimation.duration = 200
                        floatView!!.animation = translateAnimation
                        floatView!!.startAnimation(translateAnimation)
                    }
                }

                override fun onPageRefresh() {
                    // A refresh inside any page also fetches a new hot word.
                    CoreModule.getInstance().bookRepository.getHotWord(HotWordCallback(presenter!!))
                }

                override fun onScrollStarted() {
                    if (floatView != null && floatView!!.visibility == View.VISIBLE) {
                        /** home page float view hidden */
                        floatView!!.visibility = View.INVISIBLE
                        val animation = TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                        )
                        animation.fillAfter = true
                        animation.duration = 200
                        floatView!!.animation = animation
                        floatView!!.startAnimation(animation)
                    }
                    if (bookHistoryView != null && bookHistoryView!!.visibility == View.VISIBLE) {
                        val historyView = bookHistoryView
                        // The strip's content slides down over 600 ms and is then set to GONE,
                        // while its tip view fades in over 800 ms in its place.
                        if (historyView != null && historyView.visibility == View.VISIBLE && historyView.contentView.visibility == View.VISIBLE) {
                            AppUtils.slideOutDown(historyView.contentView, 600L, true, null)
                            historyView.contentView.visibility = View.GONE
                            val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
                            alphaAnimation.duration = 800
                            historyView.tipView.startAnimation(alphaAnimation)
                            historyView.tipView.visibility = View.VISIBLE
                        }
                    }
                }
            })
            viewList.add(fragment)
        }
        // Uses the child fragment manager, so the pages live and die with this fragment.
        pagerAdapter = DiscoverPagerAdapter(childFragmentManager, viewList)
        (findViewCached(R.id.discoverViewPager) as SafeViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(selected: Int) {
                // Opening the first tab hides its red dot, stores the time of viewing and marks
                // the dot as shown; the check below reads that stored time.
                if (selected == 0) {
                    titleView?.iv_red?.visibility = View.GONE
                    val settings = UserSettings.getInstance()
                    val sharedPrefs = SharedPrefs.getInstance(context)
                    val currentTimeMillis = System.currentTimeMillis()
                    sharedPrefs.preferences.edit().putLong("SAVE_CURRENT_DATE_HOME_PAGE_IS_SHOW_RED", currentTimeMillis).apply()
                    settings.homeRedShown = true
                }
                // Kept in the companion, so it is readable without an instance.
                currentPage = selected
                // Guards against a selected index beyond the current cards before logging the tab
                // open.
                if (cards.size > selected) {
                    val tabName: String = NovelHelper.instance.getPageTitle(cards[selected].pageName)
                    val event = ModuleActionEvent()
                    event.action = "open"
                    event.tabName = tabName
                    AgentHelper.getInstance().logIggEvent(event)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(scrolled: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
        (findViewCached(R.id.discoverViewPager) as SafeViewPager).offscreenPageLimit = 2
        (findViewCached(R.id.discoverViewPager) as SafeViewPager).adapter = pagerAdapter

        // True only when the reorder ran and the card now at index 1 is the preferred page; the
        // pager then jumps there without animation.
        if (position != 0 && cards.size > 1 && cards[1].pageId == UserSettings.getInstance().preferencePageId) {
            (findViewCached(R.id.discoverViewPager) as SafeViewPager).setCurrentItem(1, false)
            val settings = UserSettings.getInstance()
            var isShowRed = true
            // If the dot is not yet marked shown, it appears unless the saved view time falls on
            // today's date. Saved yesterday, the dates differ and the dot shows; with nothing
            // saved, the default 0 formats to a date that is not today, so the dot shows too.
            if (!settings.homeRedShown) {
                val curFormat = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_FORMAT)
                val lastPref = DateUtils.format(
                    SharedPrefs.getInstance(context).preferences.getLong(
                        "SAVE_CURRENT_DATE_HOME_PAGE_IS_SHOW_RED", 0L
                    ), DateUtils.DATE_FORMAT
                )
                isShowRed = !TextUtils.isEmpty(lastPref) && curFormat == lastPref
            }
            if (!isShowRed) {
                //show red point
                titleView?.iv_red?.visibility = View.VISIBLE
            }
        } else {
            (findViewCached(R.id.discoverViewPager) as SafeViewPager).setCurrentItem(0, false)
            // Logs an open event for the first tab.
            if (cards.isNotEmpty()) {
                val instance = NovelHelper.instance
                val tabName: String = instance.getPageTitle(cards[0].pageName)
                val event = ModuleActionEvent()
                event.action = "open"
                event.tabName = tabName
                AgentHelper.getInstance().logIggEvent(event)
            }
        }
        if (!isRefresh) {
            if (activity != null) {
                val activity = activity
                // Checked again after the null check so no dialog is shown on an activity that is
                // finishing.
                if (activity != null && !activity.isFinishing()) {
                    ClockInDialog.showIfNeeded(activity, false)
                }
            }
        }
    }

    /**
     * Queries the latest reading record for the current user in an async DAO transaction. The
     * callback returns without doing anything if the activity is gone, finishing or destroyed, or
     * the fragment has no context. On the first result it builds the history view, pins it to the
     * bottom of rl_group and posts DelayedReadTask after 1.5 s; later results reset the existing
     * view and set new content. A null record is passed on to setContent as it is. Failures are
     * ignored.
     */
    fun loadBookHistory() {
        val bookRepository = BookRepository.getInstance()
        val userId = UserStatusHelper.instance.userId
        val callback = object : QueryCallback<Any?> {
            override fun onSuccess(params: Any?) {
                val bcb = params as BookHistoryRecordBean?
                if (activity == null || activity!!.isFinishing) {
                    return
                }
                val act = activity
                if (act?.isDestroyed == true || context == null) {
                    return
                }
                if (bookHistoryView == null) {
                    bookHistoryView = BookHistoryView(context!!)
                    // 布局
                    val params2 =
                        RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    bookHistoryView?.setContent(bcb)
                    (findViewCached(R.id.rl_group) as RelativeLayout).addView(bookHistoryView, params2)
                    Handler(Looper.getMainLooper()).postDelayed(DelayedReadTask(this@DiscoverFragment), 1500 )
                } else {
                    bookHistoryView!!.reset() //重置View
                    bookHistoryView?.setContent(bcb)
                }
            }

            override fun onFailure() {}
        }
        DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(QueryLatestHistoryTask(bookRepository, userId, callback))
    }

   /**
    * The bus, both alarms and the receiver registered in initViews are released here, then the
    * view cache is emptied. blurBgView is cleared because the companion would otherwise keep the
    * destroyed view.
    */
   override fun onDestroyView() {
        super.onDestroyView()
       blurBgView=null
       EventBus.getDefault().unregister(this)
       val intent = alarmIntent
       if (intent != null) {
           // Cancelling needs an equal PendingIntent, which is why the ones created in initViews
           // are kept in fields.
           alarmManager?.cancel(intent)
       }
       midnightAlarmIntent?.let { alarmManager?.cancel(it) }
       // The receiver was registered on the activity, so it is unregistered there as well.
       refreshReceiver?.let { activity?.unregisterReceiver(it) }
       refreshReceiver = null
       VIEW_CACHE.clear()

    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Logs the home and inbox show events, then asks each child page whose userVisibleHint is true
     * to report its visible cards again.
     */
    override fun onResume() {
        super.onResume()
        AgentHelper.getInstance().logAllEvent("App_Home_Show")
        AgentHelper.getInstance().logBehaviorEvent("discover_inbox_show")
        // visible update
        val fragmentList = childFragmentManager.fragments
        for (f in fragmentList) {
            if (f is DiscoverPageFragment) {
                val listFragment = f
                if (listFragment.userVisibleHint) {
                    listFragment.exposeVisibleCards()
                }
            }
        }
    }

    @EventBusSubscriber("float_view_red_point")
    fun redPointEvent(msg: String?) {
        // Hides the red dot that initViews shows while today's welfare is not done.
        findViewCached(R.id.ivRightRedDot)!!.visibility=View.GONE
    }

    /**
     * Rebuilds the tabs and pages from the current cards with isRefresh true, so the clock-in
     * dialog is not offered again.
     */
    @EventBusSubscriber("REFRESH_DISCOVER_PAGE_SORT")
    fun refreshDiscoverAllData(pageId: Int?) {
        setupIndicator()
        showCards(cards, true)
    }

    /**
     * Adds a 56dp square view to the bottom-right of rl_group, 63dp above the bottom and 20dp from
     * the right edge; without a context every size is 0. It also sets the field that
     * refreshFloatWindow checks and logs a show event with the window's id, name and target URL.
     */
    fun showFloatWindow(windowInfo: WindowInfo) {
        val width_ = context?.resources?.getDimension(R.dimen.dp_56)?.toInt() ?: 0
        val height_ = context?.resources?.getDimension(R.dimen.dp_56)?.toInt() ?: 0
        val rParams = RelativeLayout.LayoutParams(width_, height_);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        rParams.bottomMargin = context?.resources?.getDimension(R.dimen.dp_63)?.toInt() ?: 0
        rParams.rightMargin = context?.resources?.getDimension(R.dimen.dp_20)?.toInt() ?: 0
        floatView = FloatWindowView(context, windowInfo)

        floatView!!.setOnHideListener(FloatHideCallback(windowInfo,this))
        (findViewCached(R.id.rl_group) as RelativeLayout).addView(floatView, rParams)

        /** DISCOVER PAGE float show  */
        AgentHelper.getInstance().logBehaviorEvent("discover_float_show")

        val event = ModuleActionEvent()
        event.moduleType = ""
        event.moduleId = windowInfo.id.toString()
        event.category = "image"
        event.title = windowInfo.name
        event.path = windowInfo.target_url
        event.action = "show"
        AgentHelper.getInstance().logIggEvent(event)
    }

    /**
     * When the float view hides itself, only show_rule 2 windows are removed from the layout;
     * other windows stay attached.
     */
    class FloatHideCallback(private val windowInfo: WindowInfo,private val fragment: DiscoverFragment): FloatWindowView.OnHideListener{
        override fun onHide() {
            if (windowInfo.show_rule == 2) {
                (fragment.findViewCached(R.id.rl_group) as RelativeLayout).removeView(fragment.floatView)
            }
        }

    }

    /**
     * Inner class so it can reach the fragment's child pages. It acts only on its own action and
     * only while the fragment is added. For each DiscoverPageFragment it calls loadCards with the
     * page id, false and the page's position.
     */
    inner class RefreshReceiver : BroadcastReceiver() {
        val action: String = ""

        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == action && this@DiscoverFragment.isAdded) {
                val fragmentList=this@DiscoverFragment.childFragmentManager.fragments
                for (f in fragmentList) {
                    if (f is DiscoverPageFragment) {
                        (f.presenter as DiscoverCardPresenter<*>).loadCards(f.homeCardInfo!!.pageId, false, f.position)
                    }
                }

            }
        }
    }

    companion object {
        var currentPage:Int = 0 // 实时追踪当前展示页面位置
        @JvmField
        val Instance: DiscoverFragment? = null
        @JvmField
        var blurBgView: AppCompatImageView? = null

        val idsFirst: ArrayList<Long> = ArrayList()
        val idsSecond: ArrayList<Long> = ArrayList()
        val idsThird: ArrayList<Long> = ArrayList()
        val idsFourth: ArrayList<Long> = ArrayList()
    }


    /**
     * Returns the cached view for the id; on a miss it searches the current view root and caches
     * only non-null results. It returns null before the view exists or when the id is not in the
     * layout.
     */
    fun findViewCached(id:Int):View? {
        return VIEW_CACHE[id]?: let {
            view?.findViewById<View>(id)?.also {
                VIEW_CACHE[id] = it
            }
        }
    }
}

/*
 * Shows a banner of carousel items in a ViewPager with a MagicIndicator whose width grows with the
 * item count, resizing the banner through a ConstraintSet ratio. bindItems does all the setup;
 * bindData is left empty, so callers must use bindItems. Navigator and adapter are created once
 * and reused on later binds. While attached, a 3-second RxJava interval drives AutoScrollTask, and
 * detaching disposes the subscription held in timerDisposable. Show events are logged once per
 * carousel id through a set shared in DiscoverFragment.
 */
package app.discover.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager
import app.discover.adapter.CarouselPagerAdapter
import app.novel.analytics.AgentHelper
import app.report.event.ModuleActionEvent
import com.cylerix.android.novel.R
import com.cylerix.android.novel.discover.view.DiscoverCarouselIndicator
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo
import com.google.android.gms.common.util.CollectionUtils
import com.xnh.commonlibrary.widgets.SafeViewPager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class NovelBannerView(context: Context, private var position: Int?) : BaseCardView(context) {

    private var viewCache: MutableMap<Int, View> = LinkedHashMap()
    var carouselItems = ArrayList<HomeCarouselItemInfo>()
    /**
     * Dimension ratio applied to the banner container in bindItems; setBannerRatio changes it, and
     * the new value takes effect only on the next bindItems call.
     */
    private var bannerRatio: String = "w,1:2"
    private var bannerAdapter: CarouselPagerAdapter? = null
    private var navigator: CommonNavigator? = null
    var timerDisposable: Disposable? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_carousel, this)
    }

    override fun bindData(info: HomeCardItemInfo, index: Int) {
    }

    /**
     * Steps run in order: resize the banner, set up the indicator, fill the adapter, then attach
     * it to the pager and size the indicator.
     */
    fun bindItems(items: List<HomeCarouselItemInfo>) {
        AgentHelper.getInstance().logBehaviorEvent("discover_banner_show")

        // Callers must pass an ArrayList, since the cast here fails for other list types.
        carouselItems = items as ArrayList<HomeCarouselItemInfo>

        // Copies the current constraints of cl_content, changes only the banner ratio and writes
        // them back, leaving the other constraints as they were.
        val set = ConstraintSet()
        set.clone(findViewCached<ConstraintLayout>(R.id.cl_content))
        val ratio = bannerRatio
        set.setDimensionRatio(R.id.rl_banner, ratio)
        set.applyTo(findViewCached(R.id.cl_content))

        if (navigator == null) {
            navigator = CommonNavigator(context)
        }
        navigator?.setAdjustMode(true)
        navigator?.setScrollPivotX(0.5f)
        navigator?.setAdapter(BannerNavigatorAdapter(this))
        findViewCached<MagicIndicator>(R.id.indicator)?.navigator = navigator
        // Links the indicator to the banner pager so it follows page scrolls and selections.
        ViewPagerHelper.bind(findViewCached(R.id.indicator), findViewCached(R.id.banner))

        if (bannerAdapter == null) {
            bannerAdapter = CarouselPagerAdapter(context)
        }
        bannerAdapter?.onItemClickListener = BannerClickListener(this@NovelBannerView)
        val adapter = bannerAdapter
        if (adapter != null) {
            val list: List<HomeCarouselItemInfo> = carouselItems
            adapter.items = list
            val size = list.size
            // one page view is created up front for every item
            adapter.itemViews = arrayOfNulls(size)
            for (index in 0 until size) {
                adapter.itemViews[index] = adapter.createItemView(index)
            }
        }

        findViewCached<DiscoverCarouselIndicator>(R.id.indicatorBg)!!
            .setCount(carouselItems.size)

        val viewpager = findViewCached<SafeViewPager>(R.id.banner)!!
        var currentItem = viewpager.currentItem
        // Keeps the page the pager was already on when the list shrinks: a pager on page 4 bound
        // to 3 items is moved to page 2.
        currentItem = if (currentItem > carouselItems.size) carouselItems.size - 1 else currentItem

        viewpager.adapter = bannerAdapter
        viewpager.currentItem = currentItem
        viewpager.pageMargin = resources.getDimension(R.dimen.dp_10).toInt()
        viewpager.addOnPageChangeListener(BannerPageListener(this@NovelBannerView))

        // Each item gets dp_16 of indicator width, so 5 items give 80dp; the background adds dp_6
        // to that, giving 86dp.
        val oneIndicatorWidth = resources.getDimension(R.dimen.dp_16).toInt()
        val indicatorWidth = carouselItems.size * oneIndicatorWidth
        val indicatorParams = findViewCached<MagicIndicator>(R.id.indicator)!!.layoutParams
        indicatorParams.width = indicatorWidth
        findViewCached<MagicIndicator>(R.id.indicator)!!.layoutParams = indicatorParams
        val indicatorBgParams =
            findViewCached<DiscoverCarouselIndicator>(R.id.indicatorBg)!!.layoutParams
        indicatorBgParams.width =
            indicatorWidth + resources.getDimension(R.dimen.dp_6).toInt()
        findViewCached<DiscoverCarouselIndicator>(R.id.indicatorBg)!!.layoutParams =
            indicatorBgParams
    }

    /**
     * Reports a show event for the item at the pager's current page, unless there are no items or
     * no banner view is found.
     */
    override fun refreshCurrentItem() {
        if (CollectionUtils.isEmpty(carouselItems)) return
        val view = findViewCached<View>(R.id.banner)
        view ?: return
        val pager = view as ViewPager
        val currentItem = carouselItems[pager.currentItem]
        reportCarouselShow(currentItem)
    }

    fun reportCarouselShow(item: HomeCarouselItemInfo) {
        // each carousel is reported only once
        if (!DiscoverFragment.idsFirst.contains(item.carouselId.toLong())) {
            DiscoverFragment.idsFirst.add(item.carouselId.toLong())

            val event = ModuleActionEvent()
            event.moduleType = "home"
            event.moduleId = item.carouselId.toString()
            event.title = item.carouselName
            event.category = "carousel"
            event.action = "show"
            event.tabName = pageName
            AgentHelper.getInstance().logActionEvent(event)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts an interval only when timerDisposable holds no live subscription, so repeated
        // attaches do not add timers.
        if (timerDisposable == null || timerDisposable!!.isDisposed) {
            Observable.interval(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AutoScrollTask(this@NovelBannerView))
        }
    }

    /**
     * Disposing stops the ticks to AutoScrollTask while the view is off screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable!!.dispose()
        }
    }

    fun setBannerRatio(ratio: String) {
        bannerRatio = ratio
    }

    @Suppress("UNCHECKED_CAST")
    fun <V : View> findViewCached(id: Int): V? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as V?
    }
}

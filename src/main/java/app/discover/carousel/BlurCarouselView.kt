/*
 * Shows home carousel items in a gallery ViewPager that pages endlessly by mapping a huge virtual
 * page count onto the real items with a modulo, and posts a BlurBackgroundRunnable for the current
 * item's image to a background ImageView shared through DiscoverFragment. bindData fills the
 * adapter, jumps to the middle of the virtual range and registers a page listener that updates
 * currentItem, restarts the blur and logs a show event once per carousel id. While the view is
 * attached, a 3-second RxJava interval feeds CarouselTimerObserver, which stores its Disposable in
 * timerDisposable and advances the pager by one page; detaching disposes it.
 */
package app.discover.carousel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.novel.analytics.AgentHelper
import app.novel.misc.NovelHelper
import app.report.event.FileNotFoundEvent
import app.report.event.ModuleActionEvent
import app.novel.image.ImageLoader
import app.ui.recycle.RecyclingPagerAdapter
import app.ui.transform.MildZoomTransformer
import app.util2.AppUtils
import app.novel.webview.BaseActivity
import com.cylerix.android.novel.R
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo
import com.google.android.gms.common.util.CollectionUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.SoftReference
import java.util.concurrent.TimeUnit

class BlurCarouselView(
    context: Context,
    isTopCard: Boolean
) : BaseCardView(context, isTopCard) {

    /**
     * Built once per view and reused by every bindData call, which replaces its items rather than
     * creating a new adapter.
     */
    private val adapter = BlurCarouselAdapter(context)

    /**
     * Memo of findViewById results keyed by view id, filled lazily by findViewCached.
     */
    private var viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Bitmaps keyed by string, held as soft references so the garbage collector may reclaim them
     * under memory pressure.
     */
    val bitmapCache = HashMap<String, SoftReference<Bitmap>>()
    var carouselItems = ArrayList<HomeCarouselItemInfo>()
    /**
     * Set by CarouselTimerObserver.onSubscribe; onAttachedToWindow and onDetachedFromWindow check
     * it to start or stop the auto-scroll interval.
     */
    var timerDisposable: Disposable? = null
    private var currentItem: HomeCarouselItemInfo? = null

    /**
     * Read anew on every access, so a blur always targets whatever view the fragment holds at that
     * moment and is skipped while it is null.
     */
    val blurBgView: ImageView?
        get() = DiscoverFragment.blurBgView

    var allowBlur: Boolean = false
    /**
     * The blur task currently posted to blurBgView, kept so a newer request can cancel it.
     */
    var mBlurRunnable: Runnable? = null
    var fragmentIndex: Int = 0

    companion object {
        private const val initialIndex = 0
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_carousel_blur, this)
    }

    /**
     * When the item list is empty, the method reports a missing-card event and returns before
     * touching the pager, so the views keep whatever state they had.
     */
    override fun bindData(info: HomeCardItemInfo, index: Int) {
        if (allowBlur) {
            setBackgroundColor(Color.TRANSPARENT)
        }
        carouselItems = info.carouselItems
        if (CollectionUtils.isEmpty(info.carouselItems)) {
            FileNotFoundEvent.report("cardBookNotFound", "" + index, "" + info.cardId, 200)
            return
        }
        if (!CollectionUtils.isEmpty(carouselItems)) {
            // The first item is blurred immediately, before any page-selected callback arrives.
            currentItem = carouselItems[initialIndex]
            findViewCached<RelativeLayout>(R.id.root)!!.visibility = View.VISIBLE
            startBlur(currentItem)
        } else {
            findViewCached<RelativeLayout>(R.id.root)!!.visibility = View.GONE
        }

        if (isTopCard) {
            findViewCached<View>(R.id.carouselBlurBottomHalfView)!!.visibility =
                View.GONE
        } else {
            findViewCached<View>(R.id.carouselBlurBottomHalfView)!!.visibility =
                View.GONE
        }

        findViewCached<GalleryViewPager>(R.id.viewpager)!!.apply {
            this.setPageTransformer(true, MildZoomTransformer())
            this.offscreenPageLimit = 3
            // Gap between pages is a quarter of the dp_50 dimension.
            this.pageMargin =
                this@BlurCarouselView.context.resources.getDimension(R.dimen.dp_50).toInt() / 4
            findViewCached<RelativeLayout>(R.id.root)!!
                .setOnTouchListener(CarouselTouchListener(this@BlurCarouselView))
            this.adapter = this@BlurCarouselView.adapter
        }
        // The list is copied into the adapter, and realCount stores its size so virtual positions
        // can be reduced with a modulo.
        adapter.items.clear()
        adapter.items.addAll(carouselItems)
        adapter.realCount = adapter.items.size
        adapter.notifyDataSetChanged()
        findViewCached<GalleryViewPager>(R.id.viewpager)!!.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                if (carouselItems == null) return

                adapter.apply {
                    // Maps a virtual page to a real item: with 5 items, page Integer.MAX_VALUE / 2
                    // = 1073741823 gives 1073741823 % 5 = 3. The realCount check avoids division
                    // by zero.
                    val pos = if (realCount == 0) position else position % realCount
                    currentItem = items.getOrNull(pos)
                }
                startBlur(currentItem)
                reportCarouselShow(currentItem)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // start in the middle so the gallery can be scrolled both ways
        findViewCached<GalleryViewPager>(R.id.viewpager)!!
            .currentItem = Integer.MAX_VALUE / 2
    }

    /**
     * Reports a show event for the item at the banner pager's current index, unless there are no
     * items or no banner view is found.
     */
    override fun refreshCurrentItem() {
        if (CollectionUtils.isEmpty(carouselItems)) return
        val view = findViewCached<View>(R.id.banner) ?: return
        val pager = view as ViewPager
        val currentItem = carouselItems[pager.currentItem]
        reportCarouselShow(currentItem)
    }

    /**
     * The id set in DiscoverFragment is shared across views, so a carousel already logged by any
     * card is not logged again.
     */
    fun reportCarouselShow(item: HomeCarouselItemInfo?) {
        item ?: return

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

    /**
     * Runs only when blur is enabled and this card's fragment index matches the page
     * DiscoverFragment shows. Each call cancels the pending runnable before posting a new one 50
     * ms later, so fast swipes end in one blur for the last item.
     */
    fun startBlur(item: HomeCarouselItemInfo?) {
        if (allowBlur) {
            if (fragmentIndex == DiscoverFragment.currentPage) {
                val url = NovelHelper.getImageUrl(item?.carouselUrl)
                blurBgView?.let {
                    it.removeCallbacks(mBlurRunnable)
                    mBlurRunnable = BlurBackgroundRunnable(this@BlurCarouselView, url, it)
                    it.postDelayed(mBlurRunnable, 50L)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts a new interval only if none is live, so repeated attaches do not stack timers.
        // Because detaching disposes the subscription, the next attach starts a fresh one.
        if (timerDisposable == null || timerDisposable!!.isDisposed) {
            Observable.interval(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CarouselTimerObserver(this))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable!!.dispose()
        }
    }

    /**
     * Reports Integer.MAX_VALUE pages so the gallery can be swiped far in either direction;
     * getView folds each page back onto items with position % realCount.
     */
    inner class BlurCarouselAdapter(private val context: Context) : RecyclingPagerAdapter() {
        var realCount: Int = 0
        val items: MutableList<HomeCarouselItemInfo> = ArrayList()

        override fun getCount(): Int {
            return Integer.MAX_VALUE
        }

        override fun getView(position: Int, convertView: View?, container: ViewGroup): View {
            val pos = if (realCount == 0) position else position % realCount
            var view = convertView

            if (view == null) {
                view = LayoutInflater.from(this@BlurCarouselView.context)
                    .inflate(R.layout.item_discover_novel_carousel_blur, null)
            }
            // The tag holds the real item index, not the virtual page position.
            view?.tag = pos

            // Falls back to the first item when the index is out of range.
            val item = items.getOrNull(pos)
                ?: items[0]

            val novelImg = view?.findViewById<View>(R.id.novelImg) as ImageView
            val novelName = view?.findViewById<View>(R.id.novelName) as TextView
            novelName.text = item.carouselName
            // Images load only when the account has a token. Inside a BaseActivity, loading is
            // also skipped once the activity is finishing or destroyed.
            if (AppUtils.getInstance().account.token != null) {
                if (this@BlurCarouselView.context != null) {
                    if (this@BlurCarouselView.context is BaseActivity) {
                        val baseActivity = this@BlurCarouselView.context as BaseActivity
                        if (!baseActivity.isDestroyed()) {
                            if (!baseActivity.isFinishing) {
                                ImageLoader.load(
                                    this@BlurCarouselView.context,
                                    NovelHelper.getImageBaseUrl() + "/" + item.carouselUrl,
                                    this@BlurCarouselView.context.resources
                                        .getDimension(R.dimen.dp_2).toInt()
                                )
                                    .into(novelImg)
                            }
                        }
                    } else {
                        ImageLoader.load(
                            this@BlurCarouselView.context,
                            NovelHelper.getImageBaseUrl() + "/" + item.carouselUrl,
                            this@BlurCarouselView.context.resources
                                .getDimension(R.dimen.dp_2).toInt()
                        )
                            .into(novelImg)
                    }
                }
            }
            // A new listener bound to this page's item is set on each call, so a recycled view
            // never keeps the click target of its previous item.
            view!!.setOnClickListener(CarouselItemClickListener(this@BlurCarouselView, item))
            return view
        }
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
        return view as? V?
    }
}

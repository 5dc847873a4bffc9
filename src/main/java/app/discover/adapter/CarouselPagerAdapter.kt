/*
 * Supplies a ViewPager with one rounded image page per carousel item and reports taps by index to
 * an optional listener. instantiateItem reuses a view cached in itemViews or builds one with
 * createItemView. It returns the view itself as the page key, which isViewFromObject compares by
 * equality.
 */
package app.discover.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import app.novel.image.ImageLoader
import app.novel.misc.NovelHelper

import com.cylerix.android.novel.R
import com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo

class CarouselPagerAdapter(var context: Context) : PagerAdapter() {

    interface OnCarouselItemClickListener {
        fun onItemClick(index: Int)
    }

    @JvmField
    var onItemClickListener: OnCarouselItemClickListener? = null

    var items: List<HomeCarouselItemInfo>? = null

    /**
     * Cache of page views indexed by position. instantiateItem reads the entry at each position
     * and reuses it when non-null, so the array must be at least as long as getCount.
     */
    var itemViews: Array<View?> = emptyArray()

    fun createItemView(position: Int): View {
        val view = View.inflate(context, R.layout.item_discover_carousel, null)
        val image = view.findViewById<ImageView>(R.id.image)!!

        val iurl = items?.get(position)?.carouselUrl
        ImageLoader.loadRounded(context, NovelHelper.instance.buildImageUrl(iurl),
                context.resources.getDimension(R.dimen.dp_8).toInt()).into(image)

        view.setOnClickListener { onItemClickListener?.onItemClick(position) }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemPosition(obj: Any): Int {
        return super.getItemPosition(obj)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view: View? = itemViews[position]
        if (view == null) {
            view = createItemView(position)
            container.addView(view)
        } else {
            val parent = view.parent
            // A View can have only one parent, so a cached view still attached elsewhere is
            // detached before it is added to this container.
            if (parent != null) {
                (parent as ViewGroup).removeView(view)
            }
            container.addView(view)
        }
        return view as Any
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}

/*
 * Pager adapter over a fixed list of ready-made views, where each page object is the view itself.
 */
package app.novel.person.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class ViewPagerAdapter(var context: Context, datas: List<View>) : PagerAdapter() {
    var views: List<View>? = datas

    override fun getCount(): Int {
        return views!!.size
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
        container.removeView(views!![position])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views!![position]
        // A view still attached elsewhere would make addView throw, so its old parent is emptied
        // first, which removes all of that parent's children.
        if (view.parent != null) {
            (view.parent as ViewGroup).removeAllViews()
        }
        container.addView(view)
        return view
    }
}

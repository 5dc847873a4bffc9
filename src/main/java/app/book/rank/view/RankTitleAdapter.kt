/*
 * Supplies the tabs for BookRankActivity's rank pager, with one tab per entry of the activity's
 * indexInfos. Each tab is labelled with that entry's name, and a tap on it goes to a
 * RankPageClickListener carrying its index. No indicator line is drawn, because getIndicator
 * returns null.
 */
package app.book.rank.view

import android.content.Context
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookrank.view.BookRankActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import app.widget.tab.TabTitleView

class RankTitleAdapter(private val activity: BookRankActivity) : CommonNavigatorAdapter() {
    override fun getIndicator(context: Context?): IPagerIndicator? {
        return null
    }

    override fun getCount(): Int {
        return activity.indexInfos.size
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
        val titleView = TabTitleView(activity)
        titleView.gravity = Gravity.CENTER
        // Both the normal and the selected colour use color_text_t1, so a tab's colour stays the
        // same whether or not it is selected.
        titleView.setNormalColor(
            ContextCompat.getColor(
                activity,
                R.color.color_text_t1
            )
        )
        titleView.setSelectedColor(
            ContextCompat.getColor(
                activity,
                R.color.color_text_t1
            )
        )
        titleView.minScale = 0.7f
        titleView.textSize = 20f
        // Two lines let a long rank name wrap instead of being cut off at one line.
        titleView.maxLines = 2
        titleView.text = activity.indexInfos[index].name
        titleView.setOnClickListener(RankPageClickListener(activity, index))
        return titleView
    }
}

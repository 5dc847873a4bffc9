/*
 * When a rank page is selected, takes the fragment at that index from the adapter's fragments list
 * and, if it is a RankFragment, scrolls its list back to the top.
 */
package app.book.rank.view

import androidx.viewpager.widget.ViewPager
import app.book.rank.adapter.RankPagerAdapter

class RankPageChangeListener(private val fragments: RankPagerAdapter) :
    ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        val fragment = fragments.fragments[position]
        (fragment as? RankFragment)?.scrollRankToTop()
    }
}

/*
 * Shows two bonus lists in a swipeable pager under a tab strip, titled from bonus_txt_valid and
 * bonus_txt_expired. onCreate styles the status bar, fills the title list, wires the back button
 * and attaches the pager adapter. It then builds the indicator navigator, whose tab count comes
 * from the title list, and binds the indicator to the pager so swipes and tab taps stay in step.
 * The title list and the adapter's fixed page count must agree in size and order: index 0 holds
 * the first title and loads bonusType 1.
 */
package com.cylerix.android.novel.bookTicket.view

import android.content.Context
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat

import com.cylerix.android.novel.R

import app.novel.webview.BaseActivity
import app.util2.AppUtils
import app.bookticket.ui.BonusFragment
import app.bookticket.ui.BookTicketCloseListener
import app.bookticket.ui.PageSelectListener
import app.promo2.LinePagerIndicatorView
import g.e.a.d.prompt.UserStatusHelper
import app.widget.tab.TabTitleView
import net.lucode.hackware.magicindicator.ViewPagerHelper

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_book_ticket.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class BookTicketActivity : BaseActivity() {

    /**
     * Filled in onCreate before the navigator reads it. Its size is the tab count, and its order
     * must match the pager's pages.
     */
    private val tabTitles = ArrayList<String>()
    private val viewModel = UserStatusHelper.viewModel

    companion object {

        const val DEFAULT_TAB_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = statusColor
        AppUtils.applyStatusBarStyle(this, true)
        // The order of these two adds sets the tab order, so the first title labels page 0.
        tabTitles.add(resources.getString(R.string.bonus_txt_valid))
        tabTitles.add(resources.getString(R.string.bonus_txt_expired))
        ivBack?.setOnClickListener(BookTicketCloseListener(this))
        viewPager?.let { pager ->
            val adapter = TicketPagerAdapter(supportFragmentManager)
            pager.adapter = adapter
        }
        val commonNavigator = CommonNavigator(this).apply {
            isAdjustMode = true
            scrollPivotX = 0.8f
            adapter = object : CommonNavigatorAdapter() {
                // The tab count follows tabTitles rather than the pager adapter, so both must hold
                // two entries.
                override fun getCount() = tabTitles.size

                override fun getIndicator(context: Context): IPagerIndicator {
                    return LinePagerIndicatorView(context).apply {
                        mode = 2
                        lineHeight = this@BookTicketActivity.resources.getDimension(R.dimen.dp_3)
                        lineWidth = this@BookTicketActivity.resources.getDimension(R.dimen.dp_14)
                        roundRadius = this@BookTicketActivity.resources.getDimension(R.dimen.dp_1)
                        startInterpolator = AccelerateInterpolator()
                        endInterpolator = DecelerateInterpolator(3f)
                        setColors(this@BookTicketActivity.resources.getColor(R.color.color_bg_c5))
                    }
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    return TabTitleView(context).apply {
                        normalColor = ContextCompat.getColor(context, R.color.color_text_t1)
                        selectedColor = ContextCompat.getColor(context, R.color.color_text_t1)
                        text = tabTitles[index]
                        textSize = 20F
                        // Tapping a title passes that title's index, together with this activity,
                        // to PageSelectListener.
                        setOnClickListener(PageSelectListener(this@BookTicketActivity, index))
                    }
                }
            }
        }
        magic_indicator?.navigator = commonNavigator
        // This runs after the navigator is set, so the pager's scroll and selection events move
        // the indicator line and title state.
        ViewPagerHelper.bind(magic_indicator, viewPager)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getContentView() = R.layout.activity_book_ticket

    /**
     * Builds a new BonusFragment for a position only when the pager asks for that page.
     */
    class TicketPagerAdapter(fm: androidx.fragment.app.FragmentManager) :
        androidx.fragment.app.FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): androidx.fragment.app.Fragment {
            val f = BonusFragment()
            // Position 0 gets bonusType 1 and every other position gets 0. With two pages, page 1
            // gets 0.
            if (position == 0) {
                f.bonusType = 1
            } else {
                f.bonusType = 0
            }
            return f
        }

        /**
         * Fixed at 2 and not derived from tabTitles, so adding a tab means changing both places.
         */
        override fun getCount() =
            2
    }
}

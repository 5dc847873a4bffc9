/*
 * Hosts the ranking screen: a tab strip and a pager of RankFragment pages, one for each entry in
 * indexInfos. onCreate fills indexInfos with a single entry of type 0, named from
 * board_txt_novelboard, so the pager shows exactly one page. On each creation it registers with
 * the app EventBus, posts report_rank_event and logs rank_totalin. It unregisters from the bus in
 * onDestroy.
 */
package com.cylerix.android.novel.book.bookrank.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.book.rank.adapter.RankPagerAdapter
import app.rank.presenter.EmptyCategoryPresenter
import app.book.rank.view.RankCloseClickListener
import app.book.rank.view.RankFragment
import app.book.rank.view.RankPageChangeListener
import app.book.rank.view.RankSearchClickListener
import app.book.rank.view.RankTitleAdapter
import app.novel.analytics.AgentHelper
import app.novel.webview.BasePresenterActivity
import app.util3.mvp.view.BaseView
import app.util3.event.EventBus
import app.util3.mvp.BasePresenter
import com.cylerix.android.novel.R
import com.cylerix.android.novel.book.bookrank.entity.LocalBookRankIndexInfo
import kotlinx.android.synthetic.main.fragment_rank.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class BookRankActivity : BasePresenterActivity<BasePresenter<*>>(), BaseView {
    /**
     * Public, and cleared before it is refilled in onCreate, so the single entry is never
     * duplicated.
     */
    var indexInfos = ArrayList<LocalBookRankIndexInfo>()
    private var fragments = ArrayList<Fragment>()


    override fun createPresenter(): BasePresenter<*> = EmptyCategoryPresenter<BaseView>()
    override fun getContentView() = R.layout.fragment_rank

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val newThemeColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = newThemeColor
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        app.util2.AppUtils.applyStatusBarStyle(this, true)

        EventBus.getInstance().register(this)
        val close = iv_navigation_must
        close.setOnClickListener(RankCloseClickListener(this))
        // The post goes out after registration, with an empty payload under the report_rank_event
        // tag.
        EventBus.getInstance().post("", "report_rank_event")
        AgentHelper.getInstance().logBehaviorEvent("rank_totalin")
        val filterIMG = lyTopBtnRight
        filterIMG.setOnClickListener(RankSearchClickListener(this))

        val allInfo = LocalBookRankIndexInfo()
        allInfo.type = 0
        allInfo.name = getString(R.string.board_txt_novelboard)

        indexInfos.clear()
        indexInfos.add(allInfo)
        val commonNavigator2 = CommonNavigator(this)

        commonNavigator2.setAdapter(RankTitleAdapter(this))
        indexIndicator.removeAllViews()
        indexIndicator.setNavigator(commonNavigator2)
        // Builds one RankFragment per index entry, in the same order as the tabs. The fragments
        // get no arguments here.
        for (indexInfo in indexInfos) {
            val rankFragment: Fragment = RankFragment()
            val type = indexInfo.type
            fragments.add(rankFragment)
        }
        val pagerAdapter = RankPagerAdapter(this, supportFragmentManager, fragments)
        discoverViewPager.adapter = pagerAdapter
        // The page change listener is given the same adapter that holds the fragments.
        discoverViewPager.addOnPageChangeListener(RankPageChangeListener(pagerAdapter))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        EventBus.getInstance().unregister(this)
    }
    companion object {
        val instance: BookRankActivity? = null
        /**
         * Static map kept across instances, and nothing in this class clears it.
         */
        val rankCache = HashMap<String, ArrayList<Long>>()
    }
}

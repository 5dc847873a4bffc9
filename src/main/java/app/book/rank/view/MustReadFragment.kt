/*
 * Builds the must-read rank screen on a presenter-based fragment. initViews wires a MagicIndicator
 * navigator, a ViewPager of child rank lists and the more and tip click handlers, and the page
 * listener records the selected page. onResume reads that selectedPage field to re-log the
 * matching show event, plus two fixed events, on every resume. The nested title adapter builds the
 * indicator line and one tab per title string, and the pager adapter maps positions to
 * MustReadChildFragment instances with a numeric argument.
 */
package app.book.rank.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.novel.analytics.AgentHelper
import app.novel.fragment.BasePresenterFragment
import app.rank.presenter.EmptyRankPresenter
import com.cylerix.android.novel.R
import com.xnh.commonlibrary.widgets.SafeViewPager
import app.util3.mvp.BasePresenter
import app.util3.mvp.view.BaseView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import app.util2.AppUtils
import app.widget.tab.TabTitleView

/**
 * Must-read rank screen: a one-page pager hosting MustReadChildFragment, with show events logged on
 * page selection and on every resume.
 */
class MustReadFragment : BasePresenterFragment<BasePresenter<*>>(), BaseView {
    /**
     * Starts at 0 and only onPageSelected changes it, so onResume logs rank_femaleread_show until
     * another page is chosen.
     */
    private var selectedPage: Int = 0


    override fun initViews(view: View, savedInstanceState: Bundle?) {
        LayoutInflater.from(activity)
        // Caps the heading width at the screen width minus two dp_30 margins; for example, a 1080
        // px screen with dp_30 at 90 px gives 900 px.
        requireView().findViewById<AppCompatTextView>(R.id.top_rank)
            .maxWidth =
            AppUtils.getScreenWidth() - resources.getDimensionPixelOffset(R.dimen.dp_30) * 2
        // A single empty title gives the indicator exactly one tab, matching the pager's single
        // page.
        val listData = ArrayList<String>()
        listData.add("")
        val navigator1 = CommonNavigator(activity)
        navigator1.adapter =
            MustReadTitleAdapter(
                listData,
                this@MustReadFragment
            )
        requireView().findViewById<MagicIndicator>(R.id.must_read_indicator).removeAllViews()
        requireView().findViewById<MagicIndicator>(R.id.must_read_indicator)
            .navigator = navigator1

        // Forwards the pager's scroll and selection callbacks to the indicator, so its line
        // follows the current page.
        ViewPagerHelper.bind(
            requireView().findViewById<MagicIndicator>(R.id.must_read_indicator),
            requireView().findViewById<SafeViewPager>(R.id.must_read_vp)
        )
        // childFragmentManager makes the page fragments children of this fragment, tied to its
        // lifecycle.
        requireView().findViewById<SafeViewPager>(R.id.must_read_vp)
            .adapter =
            MustReadPagerAdapter(
                childFragmentManager
            )
        requireView().findViewById<SafeViewPager>(R.id.must_read_vp)
            .addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // Only positions 0 and 1 log a show event; any other position only updates
                // selectedPage.
                override fun onPageSelected(position: Int) {
                    selectedPage = position
                    if (position == 0) {
                        AgentHelper.getInstance()
                            .logBehaviorEvent("rank_femaleread_show")
                    } else if (position == 1) {
                        AgentHelper.getInstance()
                            .logBehaviorEvent("rank_maleread_show")
                    }
                }

            })


        requireView().findViewById<LinearLayout>(R.id.ll_more_book).setOnClickListener(
            RankMoreClickListener(
                this
            )
        )
        requireView().findViewById<AppCompatImageView>(R.id.iv_tip).setOnClickListener(
            RankHintClickListener(
                this
            )
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The show event for the stored page and the two screen-level events are logged again on every
     * return to this fragment.
     */
    override fun onResume() {
        super.onResume()
        if (selectedPage == 1) {
            AgentHelper.getInstance().logBehaviorEvent("rank_maleread_show")
        } else if (selectedPage == 0) {
            AgentHelper.getInstance().logBehaviorEvent("rank_femaleread_show")
        }
        AgentHelper.getInstance().logBehaviorEvent("rank_more_up_show")
        AgentHelper.getInstance().logBehaviorEvent("tab_rank_show")
    }

    /**
     * Returns an EmptyRankPresenter, which declares no members, so any presenter behaviour comes
     * from BasePresenter alone.
     */
    override fun createPresenter(): BasePresenter<*> {
        return EmptyRankPresenter<BaseView>()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_must_read
    }

    /**
     * Creates one title view per string in titles; owner supplies the activity and resources used
     * for both the titles and the indicator.
     */
    class MustReadTitleAdapter(
        private val titles: List<String>, private val owner: MustReadFragment
    ) :
        CommonNavigatorAdapter() {
        override fun getIndicator(context: Context?): IPagerIndicator? {
            // Built from owner.activity rather than the passed context; the line's width, height
            // and corner radius come from dp dimension resources.
            val indicator = LinePagerIndicator(owner.activity)
            indicator.mode = 2
            indicator.setColors(Color.parseColor("#ffffff"))
            indicator.lineWidth = owner.resources.getDimension(R.dimen.dp_0)
            indicator.lineHeight = owner.resources.getDimension(R.dimen.dp_4)
            indicator.roundRadius = owner.resources.getDimension(R.dimen.dp_20)
            indicator.startInterpolator = AccelerateInterpolator()
            indicator.endInterpolator = DecelerateInterpolator(2.0f)
            return indicator
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
            val titleView = TabTitleView(owner.requireActivity())
            // Normal and selected colours are the same, so a tab's colour does not change when it
            // is selected.
            titleView.setNormalColor(Color.parseColor("#ffffff"))
            titleView.setSelectedColor(Color.parseColor("#ffffff"))
            titleView.minScale = 0.8f
            titleView.textSize = 20f
            titleView.text = titles[index]
            // Each title gets its own RankTabClickListener holding that tab's index.
            titleView.setOnClickListener(RankTabClickListener(owner, index))
            return titleView
        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the other pages
     * stay at started.
     */
    class MustReadPagerAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            // Position 1 gets MustReadChildFragment(10). Position 0 and any other position get
            // MustReadChildFragment(11).
            val alertsFragment: Fragment
            when (position) {
                0 -> {
                    alertsFragment =
                        MustReadChildFragment(11)
                }
                1 -> {
                    alertsFragment =
                        MustReadChildFragment(10)
                }
                else -> {
                    alertsFragment =
                        MustReadChildFragment(11)
                }
            }
            return alertsFragment
        }

        /**
         * The pager has a single page, matching the single title in the indicator.
         */
        override fun getCount(): Int {
            return 1
        }
    }

    companion object {
        const val INITIAL_TAB = 0
    }
}

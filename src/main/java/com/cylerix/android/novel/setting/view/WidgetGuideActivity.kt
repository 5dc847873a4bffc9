/*
 * Shows a paged tutorial for adding the home-screen widget. onCreate builds six GuideWidget pages
 * in a fixed order and keeps them in guideWidgets; that one list feeds both the pager adapter and
 * the indicator's page count, so the tabs and pages stay in step. ViewPagerHelper binds the
 * indicator to the pager so swipes move the line indicator. The bottom button is handed to
 * WidgetPinClickListener, and a "widget_button_show" event is logged once per creation.
 */
package com.cylerix.android.novel.setting.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.cylerix.android.novel.R

import app.feedback.FaqRequest
import app.util3.AppUtils as CommonUtils
import app.util3.mvp.view.BaseView
import app.novel.analytics.AgentHelper
import app.novel.person.ui.GuideWidget
import app.novel.person.ui.ViewPagerAdapter
import app.novel.person.ui.WidgetPinClickListener
import app.novel.webview.BasePresenterActivity
import app.promo2.LinePagerIndicatorView
import app.settings.AdErrorCodes
import app.widget.tab.TabTitleView
import app.util2.AppUtils

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_widget_guide.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class WidgetGuideActivity : BasePresenterActivity<FaqRequest>(), BaseView {

    /**
     * List order is page order; the navigator reads its size and the pager adapter gets the same
     * list.
     */
    private val guideWidgets = ArrayList<GuideWidget>()

    override fun getContentView(): Int = R.layout.activity_widget_guide

    override fun createPresenter(): FaqRequest {
        return FaqRequest()
    }

    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar!!.setDisplayShowTitleEnabled(false)

        setNavigationIcon(CommonUtils.getTintedDrawable(this, R.drawable.ic_svg_return, resources.getColor(R.color.color_icon_i1)))

        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))

        AppUtils.applyStatusBarStyle(this,true)

        setTvTitle(resources.getString(R.string.widget_txt_widget))

        // The title and the sixth page both fill their format string with sign_award_bonus read
        // through safe calls, so a missing config passes null into String.format.
        tv_guide_title.text = String.format(resources.getString(R.string.widget_txt_title), AppUtils.getInstance().getConfigManager()?.getConfigInfo()?.sign_award_bonus)

        val gw1 = GuideWidget(this, R.drawable.android_help1, resources.getString(R.string.widget_txt_Android_tutorial1))
        val gw2 = GuideWidget(this, R.drawable.android_help2, resources.getString(R.string.widget_txt_Android_tutorial2))
        val gw3 = GuideWidget(this, R.drawable.android_help3, resources.getString(R.string.widget_txt_Android_tutorial3))
        val gw4 = GuideWidget(this, R.drawable.android_help4, resources.getString(R.string.widget_txt_Android_tutorial4))
        val gw5 = GuideWidget(this, R.drawable.android_help5, resources.getString(R.string.widget_txt_Android_tutorial5_d_common))
        // Only the image differs by channel: CHANNEL_ID 10002 gets android_help_ind6, while the
        // text is the same in both branches.
        val gw6 = if (AdErrorCodes.CHANNEL_ID == 10002) {
            GuideWidget(this, R.drawable.android_help_ind6, String.format(resources.getString(R.string.widget_txt_Android_tutorial6), AppUtils.getInstance().getConfigManager()?.getConfigInfo()?.sign_award_bonus))
        }else{
            GuideWidget(this, R.drawable.android_help6, String.format(resources.getString(R.string.widget_txt_Android_tutorial6), AppUtils.getInstance().getConfigManager()?.getConfigInfo()?.sign_award_bonus))

        }

        guideWidgets.add(gw1)
        guideWidgets.add(gw2)
        guideWidgets.add(gw3)
        guideWidgets.add(gw4)
        guideWidgets.add(gw5)
        guideWidgets.add(gw6)


        val navigator = CommonNavigator(this)
        // Adjust mode spreads the tab slots across the full width instead of scrolling them, and
        // the 0.5 pivot keeps the chosen one centred when scrolling applies.
        navigator.isAdjustMode = true
        navigator.setScrollPivotX(0.5f)
        navigator.adapter = object : CommonNavigatorAdapter() {
            // Keeps the tab count equal to the number of pages, so adding a GuideWidget needs no
            // change here.
            override fun getCount(): Int {
                return guideWidgets.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicatorView(context)

                indicator.mode = 2
                indicator.lineHeight = context.resources.getDimension(R.dimen.dp_8)
                indicator.lineWidth = context.resources.getDimension(R.dimen.dp_24)
                indicator.roundRadius = context.resources.getDimension(R.dimen.dp_4)
                // The two ends of the line use different curves, accelerate for one and decelerate
                // with factor 3 for the other, so the line stretches and shrinks between tabs
                // instead of sliding rigidly.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(3.0f)

                indicator.setColors(Color.parseColor("#E6000000"), Color.parseColor("#E6000000"))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // Every index gets a plain TabTitleView with no text or click handling, so the
                // tabs act only as slots under the indicator.
                val tabTitleView = TabTitleView(context)
                return tabTitleView
            }
        }

        // The navigator is attached before bind, so page-scroll events passed on from the pager
        // reach a navigator that already has its adapter.
        indicator?.navigator = navigator

        ViewPagerHelper.bind(indicator, guide)

        // The adapter receives the list only after all six pages have been added.
        val viewPagerAdapter = ViewPagerAdapter(this, guideWidgets)

        guide.adapter = viewPagerAdapter
        AgentHelper.getInstance().logBehaviorEvent("widget_button_show")

        tv_bottom.setOnClickListener(WidgetPinClickListener(this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

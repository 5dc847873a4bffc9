/*
 * Reacts to scrolling of the BriraRen page in three ways. It fades in the toolbar background, logs
 * a show event once for each of three config banners when they become visible, and selects the
 * bottom tab that matches the first visible task-list title. The banner flags live on the
 * activity, so each show event fires only while its flag is still unset.
 */
package app.briraren.signin;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import app.novel.analytics.AgentHelper;
import app.novel.misc.ScreenUtils;
import com.cylerix.android.novel.R;
import com.cylerix.android.novel.briraren.BriraRenActivityNew;

public final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    public final BriraRenActivityNew activity;

    public ScrollChangeListener(BriraRenActivityNew briraRenActivityNew) {
        this.activity = briraRenActivityNew;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        BriraRenActivityNew activity = this.activity;
        // the toolbar fades in over the first two thirds of the top header
        float threshold = ((LinearLayout) activity._$_findCachedViewById(R.id.linerTop)).getHeight() * 2 / 3.0F;
        // i2 is the new vertical scroll offset. Below the threshold, alpha is offset divided by
        // threshold. For example, a 300 px header gives a threshold of 200, so an offset of 50
        // gives alpha 0.25. A negative offset uses its absolute value. At or past the threshold,
        // the color is left as last set.
        if (i2 < 0 || i2 < threshold) {
            float alpha = Math.abs(i2) / threshold;
            ViewGroup toolbar = activity.toolbar;
            if (toolbar != null) {
                toolbar.setBackgroundColor(BriraRenActivityNew.colorWithAlpha(activity, alpha));
            }
        }
        // The visibility check runs on every scroll only until the flag is set; after that, the
        // short-circuit skips it.
        if (!activity.bannerOneShown && ScreenUtils.INSTANCE.isViewVisible(activity, (LinearLayout) activity._$_findCachedViewById(R.id.lyBriraRenConfigImage1))) {
            activity.bannerOneShown = true;
            AgentHelper.getInstance().logEvent("bonus_banner_show_1");
        }
        if (!activity.bannerTwoShown && ScreenUtils.INSTANCE.isViewVisible(activity, (LinearLayout) activity._$_findCachedViewById(R.id.lyBriraRenConfigImage2))) {
            activity.bannerTwoShown = true;
            AgentHelper.getInstance().logEvent("bonus_banner_show_2");
        }
        if (!activity.bannerThreeShown && ScreenUtils.INSTANCE.isViewVisible(activity, (LinearLayout) activity._$_findCachedViewById(R.id.lyBriraRenConfigImage3))) {
            activity.bannerThreeShown = true;
            AgentHelper.getInstance().logEvent("bonus_banner_show_3");
        }
        // All three titles are checked before choosing, and the first visible one wins. If titles
        // 1 and 2 are both on screen, tab 0 is selected. If none is visible, the tab stays
        // unchanged.
        boolean firstVisible = ScreenUtils.INSTANCE.isViewVisible(activity, activity.getTaskTitleView1());
        boolean secondVisible = ScreenUtils.INSTANCE.isViewVisible(activity, activity.getTaskTitleView2());
        boolean thirdVisible = ScreenUtils.INSTANCE.isViewVisible(activity, activity.getTaskTitleView3());
        if (firstVisible) {
            activity.switchBottomTab(0);
        } else if (secondVisible) {
            activity.switchBottomTab(1);
        } else if (thirdVisible) {
            activity.switchBottomTab(2);
        }
    }
}

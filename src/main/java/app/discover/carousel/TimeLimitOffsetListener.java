/*
 * Reacts to the TimeLimitActivity app bar's scroll offset by toggling a compact title bar and the
 * status-bar light mode. Once the bar collapses to within the title-bar height plus the status-bar
 * height of its end, the title bar is inflated into rl_group the first time, given cardName as its
 * title and a back icon that finishes the activity; later crossings only show it again. Scrolling
 * back past that point hides the title bar and switches the status-bar mode the other way.
 */
package app.discover.carousel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.novel.webview.BaseActivity;
import app.util3.AppUtils;
import com.cylerix.android.novel.R;
import com.cylerix.android.novel.discover.view.TimeLimitActivity;
import com.google.android.material.appbar.AppBarLayout;
import kotlin.jvm.internal.Intrinsics;

public final class TimeLimitOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final TimeLimitActivity owner;

    public TimeLimitOffsetListener(TimeLimitActivity timeLimitActivity) {
        this.owner = timeLimitActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        TimeLimitActivity timeLimitActivity = this.owner;
        Intrinsics.checkNotNullParameter(timeLimitActivity, "this$0");
        Intrinsics.checkNotNullParameter(appBarLayout, "appBarLayout");
        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses; minOffset is the negated app bar height.
        float minOffset = (float) (-appBarLayout.getHeight());
        // Show the title bar once the app bar is collapsed down to the title bar height
        if (minOffset + timeLimitActivity.getResources().getDimension(R.dimen.dp_56) + ((float) AppUtils.getStatusBarHeight(timeLimitActivity)) > ((float) verticalOffset)) {
            // Example: height 600 px, dp_56 at 168 px and a 72 px status bar give a threshold of
            // -360, so an offset of -400 shows the title bar and -300 hides it; the null check
            // means the view is inflated and added only once.
            if (timeLimitActivity.titleBarView == null) {
                LayoutInflater layoutInflater = timeLimitActivity.layoutInflater;
                // rl_group is passed as the parent only for layout params (attachToRoot false);
                // the view is added explicitly on the next line.
                timeLimitActivity.titleBarView = layoutInflater != null ? layoutInflater.inflate(R.layout.title_bar_view, (RelativeLayout) timeLimitActivity._$_findCachedViewById(R.id.rl_group), false) : null;
                ((RelativeLayout) timeLimitActivity._$_findCachedViewById(R.id.rl_group)).addView(timeLimitActivity.titleBarView);
                ((TextView) timeLimitActivity._$_findCachedViewById(R.id.tv_title_children)).setText(timeLimitActivity.cardName);
                ((ImageView) timeLimitActivity._$_findCachedViewById(R.id.iv_title_back)).setOnClickListener(new TimeLimitBackClickListener(timeLimitActivity));
                // While the title bar shows, light mode is on in day theme and off in night theme;
                // the expanded branch passes the opposite value, so the two states always use
                // opposite modes.
                BaseActivity.setStatusBarLightMode(timeLimitActivity.getWindow(), !AppUtils.isNightMode(timeLimitActivity));
                return;
            }
            BaseActivity.setStatusBarLightMode(timeLimitActivity.getWindow(), !AppUtils.isNightMode(timeLimitActivity));
            View view = timeLimitActivity.titleBarView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        // Hiding uses GONE and leaves the view in rl_group so the collapsed branch can show it
        // again.
        View view2 = timeLimitActivity.titleBarView;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
        BaseActivity.setStatusBarLightMode(timeLimitActivity.getWindow(), AppUtils.isNightMode(timeLimitActivity));
    }
}

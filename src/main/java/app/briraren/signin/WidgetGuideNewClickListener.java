/*
 * Records "bonus_extra_click" through BriraRenActivityNew.trackEvent, then asks the activity to
 * open WidgetGuideActivity.
 */
package app.briraren.signin;

import android.view.View;

import com.cylerix.android.novel.briraren.BriraRenActivityNew;
import com.cylerix.android.novel.setting.view.WidgetGuideActivity;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetGuideNewClickListener implements View.OnClickListener {
    public final BriraRenActivityNew activity;

    public WidgetGuideNewClickListener(BriraRenActivityNew activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BriraRenActivityNew activity = this.activity;
        int defaultTab = BriraRenActivityNew.Companion.getDefaultTab();
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Tracking happens before the jump. The null check above throws first when the activity
        // reference is missing.
        activity.trackEvent("bonus_extra_click");
        activity.jumpActivity(WidgetGuideActivity.class);
    }
}

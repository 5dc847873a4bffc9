/*
 * Logs "bonus_extra_click" through BriraRenActivity.logEvent, then has the activity open
 * WidgetGuideActivity.
 */
package app.briraren.signin;

import android.view.View;

import com.cylerix.android.novel.briraren.BriraRenActivity;
import com.cylerix.android.novel.setting.view.WidgetGuideActivity;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetGuideClickListener implements View.OnClickListener {
    public final BriraRenActivity activity;

    public WidgetGuideClickListener(BriraRenActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BriraRenActivity activity = this.activity;
        int selectedTabIndex = BriraRenActivity.Companion.getSelectedTabIndex();
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The event is recorded before the jump. A null activity reference throws earlier, so
        // neither step runs.
        activity.logEvent("bonus_extra_click");
        activity.jumpActivity(WidgetGuideActivity.class);
    }
}

/*
 * Opens WidgetGuideActivity from a WelfareFragment and logs "sign_window_widget" just before the
 * launch.
 */
package app.briraren.signin;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.novel.analytics.AgentHelper;
import com.cylerix.android.novel.setting.view.WidgetGuideActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SignWidgetGuideClickListener implements View.OnClickListener {
    public final WelfareFragment fragment;

    public SignWidgetGuideClickListener(WelfareFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Both the event and the launch are skipped when the fragment has no activity, because the
        // Intent is built with that activity as its Context.
        if (fragment.getActivity() != null) {
            AgentHelper.getInstance().logBehaviorEvent("sign_window_widget");
            fragment.startActivity(new Intent(fragment.getActivity(), WidgetGuideActivity.class));
        }
    }
}

package app.briraren.signin;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.novel.analytics.AgentHelper;
import com.cylerix.android.novel.briraren.BriraRenActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SignMoreRewardsClickListener implements View.OnClickListener {
    public final WelfareFragment fragment;

    public SignMoreRewardsClickListener(WelfareFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WelfareFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The event is logged before the dialog is dismissed. requireActivity() throws
        // IllegalStateException if the fragment is no longer attached. Otherwise its result is
        // null-checked before BriraRenActivity is launched.
        AgentHelper.getInstance().logBehaviorEvent("sign_window_more");
        fragment.dismiss();
        FragmentActivity requireActivity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        BriraRenActivity.startActivity(requireActivity);
    }
}

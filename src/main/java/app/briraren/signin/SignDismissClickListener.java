/*
 * Closes the WelfareFragment it was built with when the attached view is tapped. A null fragment
 * reference makes the check throw before dismiss() is reached.
 */
package app.briraren.signin;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SignDismissClickListener implements View.OnClickListener {
    public final WelfareFragment fragment;

    public SignDismissClickListener(WelfareFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WelfareFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismiss();
    }
}

package app.briraren.signin;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SignDismissClickListener implements View.OnClickListener {
    public final SignRewardDialog2 fragment;

    public SignDismissClickListener(SignRewardDialog2 fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SignRewardDialog2 fragment = this.fragment;
        int defaultFlag = SignRewardDialog2.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Closes the sign-in reward dialog with no event logged and nothing claimed.
        fragment.dismiss();
    }
}

/*
 * Starts a rewarded ad in the SIGN_REWARD scene from a WelfareFragment. An AdRewardCallback bound
 * to that fragment receives the result.
 */
package app.briraren.signin;

import android.view.View;

import app.novel.webview.BaseActivity;
import ad.manager.AdLauncher;
import ad.manager.AdManager;
import ad.manager.RewardAdScene;
import kotlin.jvm.internal.Intrinsics;

public final class SignRewardDialogClickListener implements View.OnClickListener {
    public final WelfareFragment fragment;

    public SignRewardDialogClickListener(WelfareFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WelfareFragment signRewardDialog2 = this.fragment;
        Intrinsics.checkNotNullParameter(signRewardDialog2, "this$0");
        AdLauncher adLauncher = new AdLauncher();
        // getActivity() returns null once the fragment is detached, and checkNotNull then throws.
        // The cast also requires the host to be a BaseActivity.
        BaseActivity activity = (BaseActivity) signRewardDialog2.getActivity();
        Intrinsics.checkNotNull(activity);
        adLauncher.showRewardAd(activity, RewardAdScene.SIGN_REWARD, AdManager.Companion.getOpenUnitId(), new AdRewardCallback(signRewardDialog2));
    }
}

/*
 * Opens WidgetGuideActivity from a tap in SignRewardDialog and logs sign_window_widget just
 * before. The dialog's own startActivity is used, with its host activity as the Intent's context.
 */
package app.briraren.signin;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.novel.analytics.AgentHelper;
import com.cylerix.android.novel.setting.view.WidgetGuideActivity;

public final class SignRewardWidgetGuideClickListener implements View.OnClickListener {
  public final SignRewardDialog fragment;

  public SignRewardWidgetGuideClickListener(SignRewardDialog signRewardDialog) {
    this.fragment = signRewardDialog;
  }

  @Override
  public final void onClick(View view) {
    Fragment fragment = this.fragment;
    // A dialog with no host activity has no context to start from, so the click is ignored and not
    // logged.
    if (fragment.getActivity() != null) {
      AgentHelper.getInstance().logEvent("sign_window_widget");
      fragment.startActivity(new Intent(fragment.getActivity(), WidgetGuideActivity.class));
    }
  }
}

/*
 * Handles the "more" button of the sign-in reward dialog. It logs sign_window_more, dismisses the
 * dialog, then opens BriraRenActivity from the dialog's host activity.
 */
package app.briraren.signin;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.novel.analytics.AgentHelper;
import com.cylerix.android.novel.briraren.BriraRenActivity;

public final class BriraRenMoreClickListener implements View.OnClickListener {
  public final SignRewardDialog dialog;

  public BriraRenMoreClickListener(SignRewardDialog signRewardDialog) {
    this.dialog = signRewardDialog;
  }

  @Override
  public final void onClick(View view) {
    SignRewardDialog dialog = this.dialog;
    AgentHelper.getInstance().logEvent("sign_window_more");
    dialog.dismiss();
    // The activity is read after dismiss; requireActivity throws if the dialog is no longer
    // attached.
    FragmentActivity activity = dialog.requireActivity();
    BriraRenActivity.startActivity(activity);
  }
}

/*
 * Closes the sign-in reward dialog it was built with when the view is tapped, with no logging or
 * other work.
 */
package app.briraren.signin;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
  public final SignRewardDialog dialog;

  public DismissClickListener(SignRewardDialog signRewardDialog) {
    this.dialog = signRewardDialog;
  }

  @Override
  public final void onClick(View view) {
    SignRewardDialog dialog = this.dialog;
    dialog.dismiss();
  }
}

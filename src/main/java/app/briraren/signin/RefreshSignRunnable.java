/*
 * Refreshes sign-in data for the reward dialog. It syncs server time, shows a cancelable progress
 * dialog on the host, which must be a MainActivity, then asks TaskManager to reload tasks.
 */
package app.briraren.signin;

import androidx.fragment.app.Fragment;

import app.novel.sign.callback.TaskManager;
import app.novel.misc.NovelHelper;
import com.cylerix.android.novel.home.MainActivity;

public final class RefreshSignRunnable implements Runnable {
  public final SignRewardDialog fragment;

  public RefreshSignRunnable(SignRewardDialog signRewardDialog) {
    this.fragment = signRewardDialog;
  }

  @Override
  public final void run() {
    Fragment fragment = this.fragment;
    NovelHelper.Companion.syncServerTime();
    ((MainActivity) fragment.requireActivity()).showProgressDialogLaterCancelable();
    // reload the tasks with the default value for the first argument
    TaskManager.INSTANCE.loadTasks(false);
  }
}

/*
 * Handles the sign-in button of the reward dialog shown over MainActivity. After the network, 2000
 * ms repeat-tap and non-empty clock-in checks, it logs the sign-in event and a click and shows the
 * host's progress dialog. Then it branches on user status. A VIP user claims the VIP reward only
 * when the dialog is both checked in and set to auto check-in. Any other user sees either a reward
 * ad or just the loading being hidden, as decided by isNoAd(FALSE).
 */
package app.briraren.signin;

import android.view.View;

import app.novel.webview.BaseActivity;
import app.util2.AppUtils;
import app.novel.analytics.AgentHelper;
import app.core.http.HttpClient;
import app.report.event.ExcitationVideoEvent;
import app.report.event.SignInEvent;
import ad.manager.AdLauncher;
import ad.manager.AdManager;
import ad.manager.RewardAdScene;
import app.novel.sign.callback.CallbackAdapter;
import app.novel.sign.callback.TaskManager;
import g.e.a.d.prompt.UserStatusHelper;

import app.util3.toast.ToastUtils;
import com.cylerix.android.novel.R;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.wallet.view.data.entity.GoodAllTask;
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask;

import java.util.ArrayList;
import java.util.HashMap;

public final class SignWindowClickListener implements View.OnClickListener {
  public final SignRewardDialog fragment;

  public SignWindowClickListener(SignRewardDialog signRewardDialog) {
    this.fragment = signRewardDialog;
  }

  @Override
  public final void onClick(View view) {
    SignRewardDialog dialog = this.fragment;
    if (!AppUtils.isNetworkConnected()) {
      ToastUtils.show(R.string.toast_network_error);
    } else if (!app.util3.AppUtils.isFastClickWithin(2000L)) {
      GoodAllTask task = TaskManager.INSTANCE.getAllTasks().getValue();
      ArrayList<GoodTask> clockIn;
      int size;
      // A null task snapshot or clock-in list is treated as empty, so nothing is logged or shown.
      if (task != null && (clockIn = task.getClockIn()) != null) {
        size = clockIn.size();
      } else {
        size = 0;
      }
      if (size > 0) {
        SignInEvent event = new SignInEvent();
        SignStageAdapter adapter = dialog.getAdapter();
        // This uses the stage adapter's current day plus one, so current day 2 reports day 3.
        event.dayCount = adapter.getCurrentDay() + 1;
        event.bonus = adapter.getCurrentBonus();
        AgentHelper.getInstance().logIggEvent(event);
        ((MainActivity) dialog.requireActivity()).showProgressDialogLaterCancelable();
        AgentHelper.getInstance().logEvent("sign_window_click");
        UserStatusHelper userStatus = UserStatusHelper.INSTANCE;
        // VIP status is checked before the ad flag, so a VIP user never reaches the ad branch.
        if (userStatus.isAnyVip()) {
          // A VIP who is checked in but lacks auto check-in only gets the progress dialog closed.
          // A VIP who is not checked in gets the dialog's loading hidden.
          if (dialog.getCheckedIn()) {
            if (dialog.getAutoCheckIn()) {
              VipRewardCallback listener = new VipRewardCallback(dialog);
              HashMap<String, Object> map = new HashMap<>();
              // The request is posted with an empty parameter map. The reply goes to
              // VipRewardCallback for this dialog, wrapped in a CallbackAdapter.
              HttpClient.getInstance().request("/sign/receiveVipReward", map, new CallbackAdapter(listener));
            } else {
              ((MainActivity) dialog.requireActivity()).closeProgressDialog();
            }
          } else {
            dialog.hideLoading();
          }
        } else if (!userStatus.isNoAd(Boolean.FALSE)) {
          dialog.hideLoading();
        } else if (dialog.getActivity() != null && !dialog.requireActivity().isFinishing()
            && !dialog.requireActivity().isDestroyed()) {
          // The ad is launched only while the host activity exists and is neither finishing nor
          // destroyed; otherwise nothing more happens in this handler.
          ExcitationVideoEvent.report("welfare_page", "click");
          AdLauncher launcher = new AdLauncher();
          BaseActivity activity = (BaseActivity) dialog.getActivity();
          // The host is cast to BaseActivity for the ad launcher. SignRewardAdCallback receives
          // the dialog and an empty event name.
          launcher.showRewardAd(activity, RewardAdScene.SIGN_REWARD, AdManager.Companion.getRewardUnitId(), new SignRewardAdCallback(dialog, ""));
        }
      }
    }
  }
}

package app.briraren.signin;

import android.view.View;

import app.novel.webview.BaseActivity;
import app.util2.AppUtils;
import app.novel.analytics.AgentHelper;
import app.report.event.ExcitationVideoEvent;
import app.report.event.SignInEvent;
import ad.manager.AdLauncher;
import ad.manager.AdManager;
import ad.manager.RewardAdScene;
import app.novel.sign.callback.TaskManager;
import g.e.a.d.prompt.UserStatusHelper;

import app.util3.toast.ToastUtils;
import com.cylerix.android.novel.R;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.wallet.view.data.entity.GoodAllTask;
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask;

import java.util.ArrayList;

/**
 * Sign-in button of SignRewardDialog2. It makes the same checks as the main dialog, but has no VIP
 * branch.
 */
public final class SignWindowFallbackClickListener implements View.OnClickListener {
  public final SignRewardDialog2 activity;

  public SignWindowFallbackClickListener(SignRewardDialog2 signRewardDialog2) {
    this.activity = signRewardDialog2;
  }

  @Override
  public final void onClick(View view) {
    SignRewardDialog2 dialog = this.activity;
    if (!AppUtils.isNetworkConnected()) {
      ToastUtils.show(R.string.toast_network_error);
    } else if (!app.util3.AppUtils.isFastClickWithin(2000L)) {
      GoodAllTask task = TaskManager.allTask.getValue();
      ArrayList<GoodTask> clockIn;
      int size;
      if (task != null && (clockIn = task.getClockIn()) != null) {
        size = clockIn.size();
      } else {
        size = 0;
      }
      // A missing or empty clock-in list means the click does nothing.
      if (size > 0) {
        SignInEvent event = new SignInEvent();
        SignInAdapter adapter = dialog.signAdapter;
        // currentDay 0 is reported as day 1.
        event.day = adapter.currentDay + 1;
        event.reward = adapter.getCurrentReward();
        AgentHelper.getInstance().sendEvent(event);
        ((MainActivity) dialog.requireActivity()).showProgressDialogLaterCancelable();
        AgentHelper.getInstance().logEvent("sign_window_click");
        // With ads off, signIn runs at once. With ads on, the ad is shown with a
        // SignRewardAdCallback2 for this dialog.
        if (UserStatusHelper.INSTANCE.isAdEnabled(Boolean.FALSE)) {
          // No ad is shown for a missing, finishing or destroyed host activity.
          if (dialog.getActivity() != null && !dialog.requireActivity().isFinishing()
              && !dialog.requireActivity().isDestroyed()) {
            ExcitationVideoEvent.report("welfare_page", "click");
            AdLauncher launcher = new AdLauncher();
            BaseActivity baseActivity = (BaseActivity) dialog.getActivity();
            launcher.showRewardAd(baseActivity, RewardAdScene.SIGN_REWARD, AdManager.INSTANCE.getRewardAdUnitId(), new SignRewardAdCallback2(dialog, ""));
          }
        } else {
          dialog.signIn();
        }
      }
    }
  }
}

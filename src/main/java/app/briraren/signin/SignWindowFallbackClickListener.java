/*
 * Checks for a network connection, ignores repeat taps within 2000 ms, and requires at least one
 * clock-in entry before acting. It then logs the sign-in event and sign_window_click and shows
 * MainActivity's progress dialog. After that, it either shows a reward ad with a WelfareAdListener
 * or refreshes the fragment's rewards directly, as decided by UserStatusHelper.isNoAd(FALSE).
 */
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
 * Sign-in button of WelfareFragment. It makes the same checks as the main dialog, but has no VIP
 * branch.
 */
public final class SignWindowFallbackClickListener implements View.OnClickListener {
  public final WelfareFragment activity;

  public SignWindowFallbackClickListener(WelfareFragment signRewardDialog2) {
    this.activity = signRewardDialog2;
  }

  @Override
  public final void onClick(View view) {
    WelfareFragment dialog = this.activity;
    if (!AppUtils.isNetworkConnected()) {
      ToastUtils.show(R.string.toast_network_error);
    } else if (!app.util3.AppUtils.isFastClickWithin(2000L)) {
      GoodAllTask task = TaskManager.INSTANCE.getAllTasks().getValue();
      ArrayList<GoodTask> clockIn;
      int size;
      // A null task snapshot or clock-in list is treated as empty, which ends the click without
      // any logging.
      if (task != null && (clockIn = task.getClockIn()) != null) {
        size = clockIn.size();
      } else {
        size = 0;
      }
      if (size > 0) {
        SignInEvent event = new SignInEvent();
        SignDayAdapter adapter = dialog.getRewardAdapter();
        // This uses the reward adapter's rewarded day plus one, like the BriraRen page button, so
        // rewarded day 6 reports day 7.
        event.dayCount = adapter.getRewardedDay() + 1;
        event.bonus = adapter.getCurrentBonus();
        AgentHelper.getInstance().logIggEvent(event);
        ((MainActivity) dialog.requireActivity()).showProgressDialogLaterCancelable();
        AgentHelper.getInstance().logEvent("sign_window_click");
        // When isNoAd(FALSE) is true, the ad path is taken. The host checks guard only the ad
        // launch, so a finishing or destroyed host skips the ad.
        if (UserStatusHelper.INSTANCE.isNoAd(Boolean.FALSE)) {
          if (dialog.getActivity() != null && !dialog.requireActivity().isFinishing()
              && !dialog.requireActivity().isDestroyed()) {
            ExcitationVideoEvent.report("welfare_page", "click");
            AdLauncher launcher = new AdLauncher();
            BaseActivity baseActivity = (BaseActivity) dialog.getActivity();
            // The ad listener receives this fragment and an empty event name.
            launcher.showRewardAd(baseActivity, RewardAdScene.SIGN_REWARD, AdManager.Companion.getRewardUnitId(), new WelfareAdListener(dialog, ""));
          }
        } else {
          // A user outside the ad path gets refreshRewards on the fragment instead of an ad.
          dialog.refreshRewards();
        }
      }
    }
  }
}

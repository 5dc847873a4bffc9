/*
 * Handles the daily sign-in button on the BriraRen page. It needs a network connection, ignores
 * repeat taps within 2000 ms, and acts only when TaskManager's current task data has at least one
 * clock-in entry. It then logs analytics and shows a progress dialog. Next, it either shows a
 * reward ad or requests the daily reward directly. The ad's listener receives a click event name
 * that ends in the user's type.
 */
package app.briraren.signin;

import android.view.View;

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
import com.cylerix.android.novel.briraren.BriraRenActivityNew;
import com.cylerix.android.novel.wallet.view.data.entity.GoodAllTask;
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask;

import java.util.ArrayList;
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;

public final class SignClickListener implements View.OnClickListener {
  public final BriraRenActivityNew activity;

  public SignClickListener(BriraRenActivityNew briraRenActivityNew) {
    this.activity = briraRenActivityNew;
  }

  @Override
  public final void onClick(View view) {
    BriraRenActivityNew activity = this.activity;
    if (!AppUtils.isNetworkConnected()) {
      ToastUtils.show(R.string.toast_network_error);
    } else if (!app.util3.AppUtils.isFastClickWithin(2000L)) {
      GoodAllTask task = TaskManager.INSTANCE.getAllTasks().getValue();
      ArrayList<GoodTask> clockIn;
      int size;
      // Missing task data or a null clock-in list counts as size 0, so the tap does nothing more.
      if (task != null && (clockIn = task.getClockIn()) != null) {
        size = clockIn.size();
      } else {
        size = 0;
      }
      if (size > 0) {
        StringBuilder builder = new StringBuilder("bonus_daily_click_");
        UserStatusHelper userStatus = UserStatusHelper.INSTANCE;
        IggUserInfo userInfo = userStatus.getUserInfo();
        // The name ends in the user's type, or in 0 when user info or its user_info is missing;
        // type 3 gives bonus_daily_click_3. It is not logged here but handed to
        // BriraRenAdListener.
        String clickEvent = builder.append(userInfo != null && userInfo.user_info != null ? userInfo.user_info.type : 0).toString();
        activity.trackEvent("bonus_daily_click");
        // The adapter's rewarded day plus one is used both here and for dayCount, so rewarded day
        // 4 logs bonus_daily_click_day5 and reports day 5.
        activity.trackEvent(new StringBuilder("bonus_daily_click_day").append(activity.getDayAdapter().getRewardedDay() + 1).toString());
        SignInEvent event = new SignInEvent();
        SignDayAdapter adapter = activity.getDayAdapter();
        event.dayCount = adapter.getRewardedDay() + 1;
        event.bonus = adapter.getCurrentBonus();
        AgentHelper.getInstance().logIggEvent(event);
        activity.showProgressDialogLaterCancelable();
        // When isNoAd(FALSE) is true, a reward ad is shown first. Otherwise, the daily reward is
        // requested at once.
        if (userStatus.isNoAd(Boolean.FALSE)) {
          ExcitationVideoEvent.report("welfare_page", "click");
          new AdLauncher().showRewardAd(activity, RewardAdScene.SIGN_REWARD, AdManager.Companion.getRewardUnitId(), new BriraRenAdListener(activity, clickEvent));
        } else {
          activity.requestDailyReward();
        }
      }
    }
  }
}

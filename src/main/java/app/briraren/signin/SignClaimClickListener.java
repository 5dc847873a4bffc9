/*
 * Handles the daily sign-in claim button on BriraRenActivity. A tap does nothing unless the
 * network is connected, isFastClickWithin(2000L) returns false, and the cached task set holds at
 * least one clock-in entry. In that case it logs analytics and shows a progress dialog, then
 * branches on VIP status. VIP users either post a VIP-reward claim, close the dialog, or refetch
 * data, depending on the activity's check-in flags. Other users get a rewarded ad whose result
 * goes to AdPlayCallback.
 */
package app.briraren.signin;

import android.view.View;

import app.settings.ApiConfig;
import app.report.event.ExcitationVideoEvent;
import app.report.event.SignInEvent;
import app.core.http.HttpClient;
import app.novel.analytics.AgentHelper;
import ad.manager.AdLauncher;
import ad.manager.AdManager;
import ad.manager.RewardAdScene;
import g.e.a.d.prompt.UserStatusHelper;
import app.novel.sign.callback.CallbackAdapter;
import app.novel.sign.callback.TaskManager;
import app.util2.AppUtils;

import app.util3.toast.ToastUtils;
import com.cylerix.android.novel.R;
import com.cylerix.android.novel.briraren.BriraRenActivity;
import com.cylerix.android.novel.wallet.view.data.entity.GoodAllTask;
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask;
import java.util.ArrayList;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class SignClaimClickListener implements View.OnClickListener {
    public final BriraRenActivity activity;

    public SignClaimClickListener(BriraRenActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BriraRenActivity briraRenActivity = this.activity;
        int selectedTabIndex = BriraRenActivity.Companion.getSelectedTabIndex();
        Intrinsics.checkNotNullParameter(briraRenActivity, "this$0");
        // An offline tap only shows a network-error toast, and no event is logged.
        if (!AppUtils.isNetworkConnected()) {
            ToastUtils.show(R.string.toast_network_error);
        } else if (!app.util3.AppUtils.isFastClickWithin(2000L)) {
            GoodAllTask value = TaskManager.INSTANCE.getAllTasks().getValue();
            // i counts the clock-in tasks in TaskManager's current value. A null task set or a
            // null list both give 0, which ends the click without feedback.
            int i = 0;
            if (value != null) {
                ArrayList<GoodTask> clockIn = value.getClockIn();
                i = clockIn != null ? clockIn.size() : 0;
            }
            if (i > 0) {
                StringBuilder builder = new StringBuilder("bonus_daily_click_");
                UserStatusHelper userStatusHelper = UserStatusHelper.INSTANCE;
                // The per-user name is built here, so user 42 gives "bonus_daily_click_42". It is
                // used only as the AdPlayCallback argument in the non-VIP branch.
                String dailyClickEvent = builder.append(userStatusHelper.getUserId()).toString();
                briraRenActivity.logEvent("bonus_daily_click");
                StringBuilder dayEvent = new StringBuilder("bonus_daily_click_day");
                // getRewardedDay() + 1 is the day being claimed. With 3 rewarded days the event is
                // "bonus_daily_click_day4", and SignInEvent.dayCount gets the same 4.
                dayEvent.append(briraRenActivity.getSignDayAdapter().getRewardedDay() + 1);
                briraRenActivity.logEvent(dayEvent.toString());
                SignInEvent signInEvent = new SignInEvent();
                SignStageAdapter signStageAdapter = briraRenActivity.getSignDayAdapter();
                signInEvent.dayCount = signStageAdapter.getRewardedDay() + 1;
                signInEvent.bonus = signStageAdapter.getCurrentBonus();
                AgentHelper.getInstance().logIggEvent(signInEvent);
                // The dialog is shown before the branches. Of the cases handled here, only the VIP
                // case with check-in done and nothing pending closes it at once.
                briraRenActivity.showProgressDialogLaterCancelable();
                if (userStatusHelper.isAnyVip()) {
                    if (briraRenActivity.getCheckInDone()) {
                        // When a check-in is pending, an empty parameter map is posted to
                        // /sign/receiveVipReward. The response reaches MemberRewardCallback
                        // through CallbackAdapter.
                        if (briraRenActivity.getHasPendingCheckIn()) {
                            MemberRewardCallback callback = new MemberRewardCallback(briraRenActivity);
                            String baseUrl = ApiConfig.primaryApiUrl;
                            HashMap<String, Object> params = new HashMap<>();
                            HttpClient.getInstance().post("/sign/receiveVipReward", params, new CallbackAdapter(callback));
                        } else {
                            briraRenActivity.closeProgressDialog();
                        }
                    } else {
                        // While check-in is not done, the data is fetched again instead of
                        // claiming anything.
                        briraRenActivity.fetchData();
                    }
                } else {
                    // For non-VIP users the click is reported before the reward ad is requested in
                    // the SIGN_REWARD scene.
                    ExcitationVideoEvent.report("welfare_page", "click");
                    new AdLauncher().showRewardAd(briraRenActivity, RewardAdScene.SIGN_REWARD, AdManager.Companion.getOpenUnitId(), new AdPlayCallback(briraRenActivity, dailyClickEvent));
                }
            }
        }
    }
}

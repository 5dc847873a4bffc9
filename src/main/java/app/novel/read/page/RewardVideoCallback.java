/*
 * Reacts to a rewarded video started from the reading settings panel. Showing and earning are
 * reported as events, and closing without a reward shows a toast. On reward it requests
 * /user/reward_bonus. On success it stores today's completed count in a date-keyed JSON map in
 * preferences, updates the user's wealth, refreshes tickets and rewrites the panel's counter and
 * hint. Error code 10601 instead stores the daily limit as today's count and shows the limit hint.
 */
package app.novel.read.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import app.novel.config.ConfigManager;
import app.novel.config.RewardBonusCallback;
import app.core.http.HttpClient;
import app.settings.ApiConfig;
import app.settings.AppPrefs;
import app.settings.ReadTimesMapTypeToken;
import app.report.event.ExcitationVideoEvent;
import app.util2.AppUtils;
import app.main.AppSession;
import ad.manager.AdLauncher;
import g.e.a.d.prompt.UserStatusHelper;
import app.wallet.topup.ticket.BookTicketViewModel;
import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ReadSettingOneView;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;
import com.cylerix.android.novelcore.config.entity.RewardBonusInfo;
import app.util3.common.callback.ResultCallback;
import app.util3.tools.DateUtils;
import app.util3.tools.JsonUtils;
import app.util3.toast.ToastUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class RewardVideoCallback implements AdLauncher.RewardCallback {
    public final ReadSettingOneView settingView;
    public final Activity activity;

    public RewardVideoCallback(ReadSettingOneView readSettingOneView, Activity activity) {
        this.settingView = readSettingOneView;
        this.activity = activity;
    }

    @Override
    public void onClosedWithoutReward() {
        // UI work is skipped when the activity is null, destroyed or finishing.
        if (activity != null && (!activity.isDestroyed() && !activity.isFinishing())) {
            ToastUtils.show(activity.getResources().getString(R.string.bonuscenter_txt_no), 1);
        }
    }

    @Override
    public void onAdShown(AdLauncher.AdType adType) {
        ExcitationVideoEvent.report("read_page", "play");
    }

    @Override
    public void onRewardEarned() {
        if (activity != null && (!activity.isDestroyed() && !activity.isFinishing())) {
            ExcitationVideoEvent.report("read_page", "finish ");
            ConfigManager configManager = AppUtils.getInstance().getConfigManager();
            ResultCallback callback = new ResultCallback() {
                @SuppressLint({"StringFormatMatches", "SetTextI18n"})
                @Override
                public void onSuccess(Object o) {
                    RewardBonusInfo response = (RewardBonusInfo) o;
                    ExcitationVideoEvent.report("read_page", "reward");
                    ToastUtils.show(AppSession.instance.application.getResources().getString(R.string.ad_toast_watching_video), 1);
                    // response.complete is both the count saved for today and, further down, the
                    // count compared with the daily limit.
                    int time = response.complete;
                    // Stored counts are kept for the current date only
                    String today = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
                    String savedJson = AppPrefs.getString("SAVE_CURRENT_DATE_SEE_REWARD_TIMES");
                    Map timesMap;
                    // A missing or empty preference gives null, as does parsing JSON null; either
                    // case falls through to a new map.
                    if (!TextUtils.isEmpty(savedJson)) {
                        timesMap = (Map) JsonUtils.gson.fromJson(savedJson, new ReadTimesMapTypeToken().getType());
                    } else {
                        timesMap = null;
                    }
                    if (timesMap == null) {
                        timesMap = new HashMap<>();
                    }
                    // If today's key is absent, all entries for other dates are dropped first. A
                    // map holding only an earlier day's "3" therefore ends up holding just today's
                    // value.
                    if (!timesMap.containsKey(today)) {
                        timesMap.clear();
                    }
                    timesMap.put(today, String.valueOf(time));
                    String newJson = JsonUtils.gson.toJson(timesMap);
                    AppPrefs.putString("SAVE_CURRENT_DATE_SEE_REWARD_TIMES", newJson);
                    UserStatusHelper.INSTANCE.updateUserWealth(response.current_wealth);
                    BookTicketViewModel.refresh(UserStatusHelper.INSTANCE, 0, null, 2);
                    ConfigInfo configInfo = AppUtils.getInstance().getConfigManager().getConfigInfo();
                    int count = response.complete;
                    // With a limit of 5 and complete 2, the counter reads "2/5" and the hint shows
                    // the per-video reward. At 5 or more, only the limit hint is set and the
                    // counter keeps its text.
                    if (count < configInfo.read_video_ads_config.daily_limit) {
                        settingView.rewardNumText.setText(MessageFormat.format("{0}/{1}", count, configInfo.read_video_ads_config.daily_limit));
                        settingView.rewardHintText.setText(String.format(settingView.rewardHintText.getResources().getString(R.string.ad_txt_coupon), String.valueOf(configInfo.read_video_ads_config.reward)));
                    } else {
                        settingView.rewardHintText.setText(settingView.rewardHintText.getResources().getString(R.string.ad_txt_coupon2));
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // Only 10601 is handled; every other error code leaves the panel and
                    // preferences unchanged.
                    if (code == 10601) {
                        settingView.rewardHintText.setText(settingView.rewardHintText.getResources().getString(R.string.ad_txt_coupon2));//上限
                        // The configured daily limit itself is written as today's count, in the
                        // same date-keyed map and preference key that onSuccess uses.
                        int count = AppUtils.getInstance().getConfigManager().getConfigInfo().read_video_ads_config.daily_limit;
                        String today = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
                        String savedJson = AppPrefs.getString("SAVE_CURRENT_DATE_SEE_REWARD_TIMES");
                        Map timesMap;
                        if (!TextUtils.isEmpty(savedJson)) {
                            timesMap = (Map) JsonUtils.gson.fromJson(savedJson, new ReadTimesMapTypeToken().getType());
                        } else {
                            timesMap = null;
                        }
                        if (timesMap == null) {
                            timesMap = new HashMap<>();
                        }
                        if (!timesMap.containsKey(today)) {
                            timesMap.clear();
                        }
                        timesMap.put(today, String.valueOf(count));
                        String newJson = JsonUtils.gson.toJson(timesMap);
                        AppPrefs.putString("SAVE_CURRENT_DATE_SEE_REWARD_TIMES", newJson);
                    }
                }

            };
            String baseUrl = ApiConfig.primaryApiUrl;
            HashMap<String, Object> params = new HashMap<>();
            // The request body is an empty map; RewardBonusCallback receives the config manager
            // along with the result callback.
            HttpClient.getInstance().request("/user/reward_bonus", params, new RewardBonusCallback(configManager, callback));
        }
    }

    @Override
    public void onClosedWithReward() {
    }
}

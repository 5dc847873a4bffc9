/*
 * Shows a reading-page ad panel with buttons to remove ads or watch a reward video for ad-free
 * reading time. updateAdState reads today's reward count from preferences, stored as JSON that
 * maps a formatted date to a count, and switches the button labels when the daily cap is reached.
 * When a reward is earned, showRewardAd's callback raises that count, pushes the ad-free end time
 * forward by the configured minutes in memory and in preferences, refreshes the labels, and posts
 * EVENT_REMOVE_AD. The activity must be a BaseActivity, because showRewardAd casts to it.
 */
package com.cylerix.android.novel.read.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.common.view.AdNativeMiddlePlaceholderView;

import app.novel.webview.BaseActivity;
import app.novel.read.page.AdClickListener;
import app.novel.read.page.RemoveAdClickListener;
import app.novel.read.page.RewardAdClickListener;
import app.util2.AppUtils;
import app.util3.tools.DateUtils;
import app.util3.tools.JsonUtils;
import app.util3.toast.ToastUtils;
import app.settings.AbConfigHolder;
import app.settings.AppPrefs;
import app.novel.core.data.settings.ReadAdTimesMapToken;
import app.novel.core.data.settings.ReadAdTimesMapTypeToken;
import ad.manager.AdLauncher;
import ad.manager.AdManager;
import ad.manager.RewardAdScene;
import g.e.a.d.prompt.UserStatusHelper;
import app.util3.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ReadAdView extends LinearLayout {

    public View adRootView;
    public TextView removeAdText;
    public TextView seeAdText;
    public TextView continueText;
    public TextView seeAdTwoText;
    public TextView continueReadTimeText;
    /**
     * Compared only in updateAdState. Earning a reward does not check it.
     */
    public int maxRewardTimes = 15;// 每日最多观看次数
    public AdNativeMiddlePlaceholderView adPlaceholderView;

    public ReadAdView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Inflated with no parent, so the layout root's own params are not applied. addView below
      // supplies MATCH_PARENT instead.
      adRootView = LayoutInflater.from(getContext()).inflate(R.layout.include_read_ad, null);
      adPlaceholderView = adRootView.findViewById(R.id.view_adm);
      removeAdText = adRootView.findViewById(R.id.tv_remove_ad);
      seeAdText = adRootView.findViewById(R.id.tv_see_ad);
      seeAdTwoText = adRootView.findViewById(R.id.tv_see_ad_two);
      continueReadTimeText = adRootView.findViewById(R.id.tv_continue_read_time);
      continueText = adRootView.findViewById(R.id.tv_continue);
      LinearLayout llAdTop = adRootView.findViewById(R.id.ll_ad_top);
        // When the host is not a ReadActivity, both click listeners receive null.
        ReadActivity activity = null;
        if (context instanceof ReadActivity) {
            activity = (ReadActivity) context;
        }

        addView(adRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        removeAdText.setOnClickListener(new RemoveAdClickListener(this));

        // 点击这里看视频方法一：
        seeAdText.setOnClickListener(new AdClickListener(this, activity));

        // 点击这里看视频方法二：
        seeAdTwoText.setOnClickListener(new RewardAdClickListener(this, activity));


    }

    /**
     * 更新【观看次数】信息
     */
    public void updateAdState() {
        // Counts are keyed by the formatted day, so on a new day there is no entry and the count
        // reads as 0.
        String currDateStr = DateUtils.formatDate(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
        int clickCount = 0;
        String dateMapStr = AppPrefs.getString("SAVE_CURRENT_DATE_SEE_REWARD_NO_READ_AD_TIMES");
        if (!TextUtils.isEmpty(dateMapStr)) {
            Map<String, Integer> dateMap = JsonUtils.gson.fromJson(dateMapStr, new ReadAdTimesMapToken().getType());
            if (dateMap != null && dateMap.containsKey(currDateStr)) {
                clickCount = dateMap.get(currDateStr);
            }
        }
        // At or over the cap, the first watch button is hidden and the second gets the other
        // label.
        if (clickCount >= maxRewardTimes) {
          seeAdText.setVisibility(View.GONE);
            seeAdTwoText.setText(getContext().getString(R.string.ad_txt_ads));
        } else {
          seeAdText.setVisibility(View.VISIBLE);
            // Minutes come from config no_ad_time: negative values become 0, and a missing config
            // or 0 falls back to 30. Examples: -5 gives 0, 20 gives 20, 0 gives 30.
            seeAdTwoText.setText(String.format(getContext().getString(R.string.ad_txt_watch), String.valueOf((AppUtils.getInstance().getConfigManager().getConfigInfo() != null && AppUtils.getInstance().getConfigManager().getConfigInfo().no_ad_time != 0) ? (AppUtils.getInstance().getConfigManager().getConfigInfo().no_ad_time < 0 ? 0 : AppUtils.getInstance().getConfigManager().getConfigInfo().no_ad_time) : 30)));
        }
    }


    public void showRewardAd(final Activity activity) {
        boolean isNoAd = UserStatusHelper.INSTANCE.isNoAd(true);
        // Continues only when isNoAd(true) returns true.
        if (!isNoAd) return;
        new AdLauncher().showRewardAd((BaseActivity) activity, RewardAdScene.READ_AD_REWARD, AdManager.Companion.getRewardUnitId(), new AdLauncher.RewardCallback() {
            @Override
            public void onRewardEarned() {
                // The reward can arrive after the activity is gone; in that case nothing is
                // recorded.
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }

                String currDateStr = DateUtils.formatDate(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
                String dateMapStr = AppPrefs.getString("SAVE_CURRENT_DATE_SEE_REWARD_NO_READ_AD_TIMES");
                Map<String, Integer> dateMap = null;
                if (!TextUtils.isEmpty(dateMapStr)) {
                    dateMap = JsonUtils.gson.fromJson(dateMapStr, new ReadAdTimesMapTypeToken().getType());
                }

                if (dateMap == null) {
                    dateMap = new HashMap<>();
                }

                // Counting starts at 1 for this view. A map without today's key is cleared, so it
                // never holds more than one day. Example: {yesterday: 4} becomes {today: 1}, and
                // {today: 2} becomes {today: 3}.
                int clickCount = 1;// 清楚非当天的map和观看次数
                if (!dateMap.containsKey(currDateStr)) {
                    dateMap.clear();
                } else {
                    clickCount += dateMap.get(currDateStr) == null ? 0 : dateMap.get(currDateStr);
                }

                dateMap.put(currDateStr, clickCount);
                String dataMapStr = JsonUtils.gson.toJson(dateMap);
                AppPrefs.putString("SAVE_CURRENT_DATE_SEE_REWARD_NO_READ_AD_TIMES", dataMapStr);

                // A value of 0 or less in memory means it has not been loaded yet, so it is read
                // from preferences, with 0 when absent.
                if (AbConfigHolder.noReadAdEndTime <= 0) {
                    AbConfigHolder.noReadAdEndTime = AppPrefs.getLong("save_no_read_ad_end_time", 0L);
                }

                                long curTime = AbConfigHolder.noReadAdEndTime;
                long nowTime = System.currentTimeMillis();
                // A deadline in the past starts a new window from now; otherwise the minutes are
                // added to the remaining time. With 30 minutes and 10 minutes left, the end moves
                // to 40 minutes from now.
                if (nowTime > curTime) {
                    int res = (AppUtils.getInstance().getConfigManager().getConfigInfo() != null && AppUtils.getInstance().getConfigManager().getConfigInfo().no_ad_time != 0) ? (AppUtils.getInstance().getConfigManager().getConfigInfo().no_ad_time < 0 ? 0 : AppUtils.getInstance().getConfigManager().getConfigInfo().no_ad_time) : 30;
                    curTime = nowTime + res * 60 * 1000;
                } else {
                    int res = (AppUtils.getInstance().getConfigManager().getConfigInfo() != null && AppUtils.getInstance().getConfigManager().getConfigInfo().no_ad_time != 0) ? (AppUtils.getInstance().getConfigManager().getConfigInfo().no_ad_time < 0 ? 0 : AppUtils.getInstance().getConfigManager().getConfigInfo().no_ad_time) : 30;
                    curTime = curTime + res * 60 * 1000;
                }
                // Written to both memory and preferences so the window survives a restart.
                AbConfigHolder.noReadAdEndTime = curTime;
                AppPrefs.putLong("save_no_read_ad_end_time", AbConfigHolder.noReadAdEndTime);

                // Refreshes the labels with the new count, then broadcasts EVENT_REMOVE_AD with an
                // empty payload.
                updateAdState();
                EventBus.getInstance().post("", "EVENT_REMOVE_AD");
            }

            @Override
            public void onClosedWithReward() {
                // The toast uses the same minute rule as updateAdState.
                String content = String.format(getContext().getString(R.string.ad_btn_congratulat), String.valueOf((AppUtils.getInstance().getConfigManager().getConfigInfo() != null && AppUtils.getInstance().getConfigManager().getConfigInfo().no_ad_time != 0) ? (AppUtils.getInstance().getConfigManager().getConfigInfo().no_ad_time < 0 ? 0 : AppUtils.getInstance().getConfigManager().getConfigInfo().no_ad_time) : 30));
                ToastUtils.show(content, 1);
            }

            @Override
            public void onClosedWithoutReward() {
                // The toast shows only while the activity is still alive.
                if (activity!=null && !activity.isDestroyed() && !activity.isFinishing()) {
                    ToastUtils.show(activity.getResources().getString(R.string.bonuscenter_txt_no), 1);
                }
            }

            @Override
            public void onAdShown(AdLauncher.AdType adType) {

            }
        });
    }


    public void setContinueReadTime(int continueReadTime) {
        // 0 means no wait: the continue text uses colour t2 and the countdown text is hidden. Any
        // other value shows it in the after-N format with t4.
        if (continueReadTime == 0) {
            continueText.setTextColor(getContext().getResources().getColor(R.color.color_text_t2));
            continueReadTimeText.setVisibility(View.GONE);
        } else {
            continueText.setTextColor(getContext().getResources().getColor(R.color.color_text_t4));
            continueReadTimeText.setVisibility(View.VISIBLE);
            continueReadTimeText.setText(String.format(getContext().getString(R.string.ad_txt_after), String.valueOf(continueReadTime)));
        }
    }
}

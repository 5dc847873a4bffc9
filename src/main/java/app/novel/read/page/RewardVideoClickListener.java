/*
 * Click handler for the reward-video button in the reading settings panel. Below the configured
 * daily limit it shows a rewarded ad, with RewardVideoCallback handling the outcome. This happens
 * only for a live host activity and a logged-in user. At or over the limit it opens
 * BriraRenActivityNew instead.
 */
package app.novel.read.page;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import app.novel.webview.BaseActivity;
import app.report.event.ExcitationVideoEvent;
import ad.manager.AdLauncher;
import ad.manager.AdManager;
import ad.manager.RewardAdScene;
import g.e.a.d.prompt.UserStatusHelper;
import com.cylerix.android.novel.briraren.BriraRenActivityNew;
import com.cylerix.android.novel.read.view.ReadSettingOneView;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;

public class RewardVideoClickListener implements View.OnClickListener {
    public final ReadSettingOneView settingView;
    /**
     * The count is fixed when the listener is built, so the limit check uses that value rather
     * than a fresh one.
     */
    public final int watchedCount;
    public final ConfigInfo config;
    public final BaseActivity host;

    public RewardVideoClickListener(ReadSettingOneView readSettingOneView, int watchedCount, ConfigInfo config, BaseActivity host) {
        this.settingView = readSettingOneView;
        this.watchedCount = watchedCount;
        this.config = config;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (watchedCount < config.read_video_ads_config.daily_limit) {
            if (host != null && (!host.isDestroyed() && !host.isFinishing())) {
                // A user who is not logged in gets no ad and no other response from this click.
                if (UserStatusHelper.INSTANCE.isLoggedIn()) {
                    ExcitationVideoEvent.report("read_page", "click");
                    new AdLauncher().showRewardAd(host, RewardAdScene.READ_AD_REWARD, AdManager.Companion.getRewardUnitIdOrDefault(), new RewardVideoCallback(settingView, host));
                }
            }
        } else {
            Context context = v.getContext();
            context.startActivity(new Intent(context, BriraRenActivityNew.class));
        }
    }
}

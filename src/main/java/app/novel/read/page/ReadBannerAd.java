/*
 * Ad callbacks for the banner on the reading screen. On a successful load, it attaches a banner to
 * the activity's banner container using AdManager's banner unit id and the read scene, then hides
 * the VIP banner view. Show and click events are logged with the Read placement.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.syvitia.android.ad.model.SimpleGoogleAdmob;

import app.novel.analytics.AgentHelper;
import ad.manager.AdManager;
import ad.manager.BannerAdScene;

public class ReadBannerAd extends SimpleGoogleAdmob {

    public final ReadActivity readActivity;

    public ReadBannerAd(ReadActivity readActivity) {
        this.readActivity = readActivity;
    }

    @Override
    public void loadAdSuccess(int i, String s) {
        // A fresh AdManager is created on each successful load; this class keeps no reference to
        // it.
        AdManager attachBannerMgr = new AdManager();
        attachBannerMgr.attachBannerAd(readActivity.ll_banner_ad,
            AdManager.Companion.getBannerUnitId(), BannerAdScene.READ_AD);
        readActivity.tv_banner_vip.setVisibility(View.GONE);
    }

    @Override
    public void onShowAd(int i, String tag) {
        AgentHelper.getInstance().logEventWithSubId("Banner_show", "ad_placement", "Read");
    }

    @Override
    public void onClickedAd(int i, String tag) {
        AgentHelper.getInstance().logEventWithSubId("Banner_click", "ad_placement", "Read");
    }
}

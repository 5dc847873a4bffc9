/*
 * Opens a rewarded ad that unlocks a chapter from the pay page. It walks from the pay holder's
 * config, taken as the PageView, through its ChapterSwitchHandler listener to the activity and its
 * ChapterLoader presenter. The ad result goes back to that presenter through a ReaderViewCallback.
 */
package app.reader.settings.unlock;

import android.view.View;
import android.widget.LinearLayout;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.adapter.ReadPayHolder;

import ad.manager.AdLauncher;
import ad.manager.AdManager;
import ad.manager.RewardAdScene;
import app.novel.read.page.ChapterSwitchHandler;
import app.novel.read.page.ReadDataProvider;
import app.novel.webview.BasePresenterActivity;
import app.reader.purchase.ChapterLoader;
import app.reader.purchase.ReaderViewCallback;

public class AdUnlockClickListener implements View.OnClickListener {

    public final ReadPayHolder holder;

    public AdUnlockClickListener(ReadPayHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ReadDataProvider dataProvider = this.holder.readContext.config;
        // With no config there is nothing to unlock against, so the tap is ignored.
        if (dataProvider != null) {
            LinearLayout ll_pay_ad = this.holder.ll_pay_ad;
            // These casts assume the config is a PageView whose listener is a ChapterSwitchHandler
            // and whose activity's presenter is a ChapterLoader.
            BasePresenterActivity activity = ((ChapterSwitchHandler) ((PageView) dataProvider).listener).activity;
            ChapterLoader presenter = (ChapterLoader) activity.presenter;
            // The ad is only launched while the presenter's view reference is set and still holds
            // a view.
            if (presenter.view != null && presenter.view.get() != null) {
                new AdLauncher().showRewardAd(activity, RewardAdScene.READ_AD_UNLOCK_REWARD, AdManager.Companion.getRewardUnitId(), new ReaderViewCallback(presenter));
            }
        }
    }

}

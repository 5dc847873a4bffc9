/*
 * Gates the reader's reward-ad button on a per-day count. When today's stored count has reached
 * the ad view's maxRewardTimes, it offers the remove-ad dialog for the reading placement instead
 * of another reward ad. The count is kept as a JSON map from date string to number in app
 * preferences. It is only read here, never written.
 */
package app.novel.read.page;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.read.view.ReadAdView;

import java.util.Map;

import app.util3.tools.DateUtils;
import app.util3.tools.JsonUtils;
import app.settings.AppPrefs;
import app.novel.main.core.common.CountMapTypeToken;
import ad.manager.AdScene;
import app.promo2.RemoveAdDialog;
import kotlin.jvm.internal.Intrinsics;

public class RewardAdClickListener implements View.OnClickListener {

    public final ReadAdView adView;
    public final ReadActivity activity;

    public RewardAdClickListener(ReadAdView adView, ReadActivity activity) {
        this.adView = adView;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Showing a dialog or an ad needs a live activity, so taps after it starts finishing or is
        // destroyed are dropped.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // Today's formatted date is the map key, so counts stored under earlier days are ignored.
        String times = DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_FORMAT);
        String readAdNumJson = AppPrefs.getString("SAVE_CURRENT_DATE_SEE_REWARD_NO_READ_AD_TIMES");
        // Stays 0 when the preference is empty, the map fails to parse to an object, or it has no
        // entry for today.
        int readAdNum = 0;
        if (!TextUtils.isEmpty(readAdNumJson)) {
            Map<String, Integer> readAdNumMap = JsonUtils.gson.fromJson(readAdNumJson, new CountMapTypeToken().getType());
            if (readAdNumMap != null && readAdNumMap.containsKey(times)) {
                Integer current = readAdNumMap.get(times);
                // A JSON null stored under today's key throws here rather than counting as zero.
                Intrinsics.checkNotNull(current);
                readAdNum = current;
            }
        }

        // For example, with maxRewardTimes 3, a stored count of 3 opens the remove-ad dialog,
        // while 2 shows the reward ad.
        if (readAdNum >= adView.maxRewardTimes) {
            FragmentManager manager = activity.getSupportFragmentManager();
            AdScene enumPath = AdScene.READ_AD;
            RemoveAdDialog removeAdDialog = new RemoveAdDialog();
            removeAdDialog.setAdPlacement(enumPath);
            removeAdDialog.show(manager, "RemoveAdDialog");
        } else {
            adView.showRewardAd(activity);
        }
    }

}

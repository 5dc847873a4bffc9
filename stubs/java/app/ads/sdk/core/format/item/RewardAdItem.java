// Stand-in for the in-house ad mediation SDK (app.ads.sdk.core): not the real SDK; only the members this app calls.
package app.ads.sdk.core.format.item;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.syvitia.android.ad.model.IGoogleAdmob;

import app.ads.sdk.core.BaseAd;

/** A cached rewarded ad; rewarded turns true once the user earned the reward. */
public class RewardAdItem extends BaseAd {
    public RewardedAd rewardedAd;
    public boolean rewarded;

    public RewardAdItem(String unitId, IGoogleAdmob listener, RewardedAd rewardedAd) {
        super(unitId, TYPE_REWARD, listener);
        this.rewardedAd = rewardedAd;
    }
}

// Stand-in for the in-house ad mediation SDK (app.ads.sdk.core): not the real SDK; only the members this app calls.
package app.ads.sdk.core.format.item;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/** Records an earned reward on the item and tells the unit's listener. */
public class RewardAdListener implements OnUserEarnedRewardListener {
    private final RewardAdItem item;

    public RewardAdListener(RewardAdItem item) {
        this.item = item;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        item.rewarded = true;
        if (item.listener != null) {
            item.listener.onUserEarnedReward(item.adType, item.unitId, 0);
        }
    }
}

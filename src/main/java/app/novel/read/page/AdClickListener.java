/*
 * Handles the reader's ad button by showing the reward ad at once. Unlike RewardAdClickListener,
 * it checks neither whether the activity is finishing nor the daily reward count.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.read.view.ReadAdView;

public class AdClickListener implements View.OnClickListener {

    public final ReadActivity activity;
    public final ReadAdView adView;

    public AdClickListener(ReadAdView adView, ReadActivity activity) {
        this.adView = adView;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        adView.showRewardAd(activity);
    }

}

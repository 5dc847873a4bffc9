/*
 * Click handler on a reading-page ad view that opens the remove-ad screen for the READ_AD scene
 * from the view's context, then logs a click event.
 */
package app.novel.read.page;

import android.view.View;
import app.novel.analytics.AgentHelper;
import ad.manager.AdScene;

import com.cylerix.android.novel.common.view.RemoveAdActivity;
import com.cylerix.android.novel.read.view.ReadAdView;

public class RemoveAdClickListener implements View.OnClickListener {
    public final ReadAdView adView;

    public RemoveAdClickListener(ReadAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        RemoveAdActivity.startActivity(adView.getContext(), AdScene.READ_AD);
        AgentHelper.getInstance().logBehaviorEvent("removead_read_click");
    }
}

/*
 * Remove-ad handler for the small native ad placeholder. It always launches RemoveAdActivity with
 * the READ_AD scene, whatever scene the view itself has, and then logs analytics.
 */
package app.promo2;

import android.content.Context;
import android.view.View;

import ad.manager.AdScene;
import app.novel.analytics.AgentHelper;
import com.cylerix.android.novel.common.view.AdNativeSmallPlaceholderView;
import com.cylerix.android.novel.common.view.RemoveAdActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AdSmallRemoveClick implements View.OnClickListener {

    public final AdNativeSmallPlaceholderView view;

    public AdSmallRemoveClick(AdNativeSmallPlaceholderView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View it) {
        AdNativeSmallPlaceholderView this_ = view;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Context context = this_.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext()");
        AdScene scene = AdScene.READ_AD;
        RemoveAdActivity.launch(context, scene);
        // The remove-ad banner event is logged only for READ_AD views, while the cover banner
        // event below is logged on every tap. A READ_AD tap therefore records both events.
        if (this_.enumPath == scene) {
            AgentHelper.getInstance().logBehaviorEvent("removead_banner_click");
        }
        AgentHelper.getInstance().logBehaviorEvent("ad_coverbanner_click");
    }
}

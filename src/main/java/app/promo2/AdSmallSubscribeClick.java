/*
 * Subscribe handler for the small native ad placeholder. Every tap logs the cover banner click,
 * and the subscription screen opens only for a view whose scene is READ_AD.
 */
package app.promo2;

import android.content.Context;
import android.view.View;

import app.novel.analytics.AgentHelper;
import ad.manager.AdScene;
import com.cylerix.android.novel.common.view.AdNativeSmallPlaceholderView;
import com.cylerix.android.novel.vip.view.SubscribeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AdSmallSubscribeClick implements View.OnClickListener {

    public final AdNativeSmallPlaceholderView view;
    public final Context context;

    public AdSmallSubscribeClick(AdNativeSmallPlaceholderView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onClick(View it) {
        AdNativeSmallPlaceholderView this_ = view;
        Context context = this.context;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        AgentHelper.getInstance().logBehaviorEvent("ad_coverbanner_click");
        // Views in any other scene count the click but stay where they are.
        if (this_.enumPath == AdScene.READ_AD) {
            SubscribeActivity.startActivity(context);
        }
    }
}

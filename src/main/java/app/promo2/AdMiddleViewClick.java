/*
 * Click handler for the middle native ad placeholder. Every tap logs the cover banner click, but
 * the subscription screen opens only when the view's scene is READ_AD.
 */
package app.promo2;

import android.content.Context;
import android.view.View;

import ad.manager.AdScene;
import app.novel.analytics.AgentHelper;
import com.cylerix.android.novel.common.view.AdNativeMiddlePlaceholderView;
import com.cylerix.android.novel.vip.view.SubscribeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AdMiddleViewClick implements View.OnClickListener {

    public final AdNativeMiddlePlaceholderView view;

    public final Context context;

    public AdMiddleViewClick(AdNativeMiddlePlaceholderView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onClick(View it) {
        // The view and context must be non-null, or the Kotlin null checks throw before anything
        // is logged.
        AdNativeMiddlePlaceholderView this_ = view;
        Context context = this.context;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        AgentHelper.getInstance().logBehaviorEvent("ad_coverbanner_click");
        // Other scenes still count the click but navigate nowhere, so the tap has no visible
        // effect there.
        if (this_.enumPath == AdScene.READ_AD) {
            SubscribeActivity.startActivity(context);
        }
    }
}

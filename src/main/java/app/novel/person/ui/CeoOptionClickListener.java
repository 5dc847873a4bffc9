/*
 * Handles a tap on one option of the reading-preference screen. It logs the behavior event
 * open_like_click_CEO, then passes the option's page_id to the activity's returnSelectedPage.
 */
package app.novel.person.ui;

import android.view.View;

import com.cylerix.android.novel.setting.view.PreferenceConfigActivity;
import com.cylerix.android.novelcore.userinfo.entity.PreferenceConfigInfo;

import app.novel.analytics.AgentHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the activity and the option's config entry, both captured when the listener is built. Both
 * must be non-null or onClick throws.
 */
public final class CeoOptionClickListener implements View.OnClickListener {
    public final PreferenceConfigActivity activity;
    public final PreferenceConfigInfo info;

    public CeoOptionClickListener(PreferenceConfigActivity preferenceConfigActivity, PreferenceConfigInfo preferenceConfigInfo) {
        this.activity = preferenceConfigActivity;
        this.info = preferenceConfigInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PreferenceConfigActivity preferenceConfigActivity = this.activity;
        PreferenceConfigInfo preferenceConfigInfo = this.info;
        Intrinsics.checkNotNullParameter(preferenceConfigActivity, "this$0");
        Intrinsics.checkNotNullParameter(preferenceConfigInfo, "$info");
        // The event name is the only difference between this listener and the romance and werewolf
        // listeners, which follow the same two steps.
        AgentHelper.getInstance().logBehaviorEvent("open_like_click_CEO");
        preferenceConfigActivity.returnSelectedPage(preferenceConfigInfo.page_id);
    }
}

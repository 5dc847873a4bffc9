/*
 * Lets the user skip the reading-preference screen. It logs a behavior event and a general event,
 * then closes the screen with RESULT_OK, which is -1.
 */
package app.novel.person.ui;

import android.view.View;

import com.cylerix.android.novel.setting.view.PreferenceConfigActivity;

import app.novel.analytics.AgentHelper;
import kotlin.jvm.internal.Intrinsics;

public final class SkipClickListener implements View.OnClickListener {
    public final PreferenceConfigActivity activity;

    public SkipClickListener(PreferenceConfigActivity preferenceConfigActivity) {
        this.activity = preferenceConfigActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PreferenceConfigActivity preferenceConfigActivity = this.activity;
        Intrinsics.checkNotNullParameter(preferenceConfigActivity, "this$0");
        AgentHelper.getInstance().logBehaviorEvent("open_like_click_skip");
        AgentHelper.getInstance().logAllEvent("Preference_Skip");
        // The result has to be set before finish for the caller to receive it in onActivityResult.
        preferenceConfigActivity.setResult(-1);
        preferenceConfigActivity.finish();
    }
}

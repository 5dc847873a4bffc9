/*
 * Confirm action for a charge reminder prompt: it shows the pay reminder dialog again through
 * UserStatusHelper, with the captured context and true as its flag, then logs the event.
 */
package g.e.a.d.prompt;

import android.content.Context;

import app.common.ui.dialog.callback.ConfirmCallback;
import app.novel.analytics.AgentHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ChargeUrgeBackCallback implements ConfirmCallback {
    public final Context context;

    public ChargeUrgeBackCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onAction() {
        Context context = this.context;
        // Throws if the captured context is null.
        Intrinsics.checkNotNullParameter(context, "$context");
        UserStatusHelper.instance.showRemindPayDialog(context, true);
        AgentHelper.getInstance().logBehaviorEvent("charge_urge_last_back");
    }
}

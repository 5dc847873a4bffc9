/*
 * Shared dismiss action that only logs a close event for the charge reminder prompt; it changes no
 * state and opens nothing.
 */
package g.e.a.d.prompt;

import app.common.ui.dialog.callback.DismissCallback;
import app.novel.analytics.AgentHelper;

public final class ChargeUrgeCloseCallback implements DismissCallback {
    public static final ChargeUrgeCloseCallback INSTANCE = new ChargeUrgeCloseCallback();

    @Override
    public final void onAction() {
        UserStatusHelper userStatusHelper = UserStatusHelper.instance;
        AgentHelper.getInstance().logBehaviorEvent("charge_urge_last_close");
    }
}

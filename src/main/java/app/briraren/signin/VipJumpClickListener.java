/*
 * A shared, field-less listener that logs "bonus_vip_jump" for users without any VIP status. Taps
 * from VIP users do nothing.
 */
package app.briraren.signin;

import android.view.View;

import app.novel.analytics.AgentHelper;
import g.e.a.d.prompt.UserStatusHelper;

public final class VipJumpClickListener implements View.OnClickListener {
    /**
     * One instance is enough because the listener holds no state.
     */
    public static final VipJumpClickListener INSTANCE = new VipJumpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!UserStatusHelper.INSTANCE.isAnyVip()) {
            AgentHelper.getInstance().logBehaviorEvent("bonus_vip_jump");
        }
    }
}

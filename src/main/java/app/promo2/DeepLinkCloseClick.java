/*
 * Close handler for the recommend dialog. It logs the deeplink help close event, dismisses the
 * dialog, then finishes its activity when one is set.
 */
package app.promo2;

import android.view.View;

import app.novel.analytics.AgentHelper;

public class DeepLinkCloseClick implements View.OnClickListener {

    public final RecommendDialog holder;

    public DeepLinkCloseClick(RecommendDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logBehaviorEvent("deeplink_help_close");

        holder.dismiss();
        if (holder.activity != null) {
            holder.activity.finish();
        }
    }
}

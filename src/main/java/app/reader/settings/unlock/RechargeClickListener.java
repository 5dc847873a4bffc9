/*
 * Opens the top-up screen from the pay page after logging that the recharge entry was used.
 */
package app.reader.settings.unlock;

import android.view.View;

import com.cylerix.android.novel.read.view.adapter.ReadPayHolder;
import com.cylerix.android.novel.wallet.view.TopUpActivity;

import app.novel.analytics.AgentHelper;

public class RechargeClickListener implements View.OnClickListener {

    public RechargeClickListener(ReadPayHolder holder) {
        super();
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logTrackedEvent("unlock_enter_recharge");
        // The activity is started from the clicked view's context.
        TopUpActivity.startActivity(v.getContext());
    }
}

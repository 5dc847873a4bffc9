package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.briraren.BriraRenActivity;

import app.novel.analytics.AgentHelper;

public class BriraRenClickListener implements View.OnClickListener {

    /**
     * The dialog argument is not kept; a click only opens BriraRenActivity and logs an event.
     */
    public BriraRenClickListener(ReadBackRecommendDialog retainParams) {
    }

    @Override
    public void onClick(View v) {
        BriraRenActivity.startActivity(v.getContext());
        AgentHelper.getInstance().logBehaviorEvent("read_retain_bonus");
    }

}

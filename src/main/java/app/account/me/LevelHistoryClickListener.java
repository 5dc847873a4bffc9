/*
 * Logs a history tap on the level screen and opens the book purchase history screen from that
 * activity.
 */
package app.account.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.novel.analytics.AgentHelper;
import com.cylerix.android.novel.account.view.LevelActivityNew;
import com.cylerix.android.novel.wallet.view.BookPurchaseHistoryActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LevelHistoryClickListener implements View.OnClickListener {
    public final LevelActivityNew activity;

    public LevelHistoryClickListener(LevelActivityNew levelActivityNew) {
        this.activity = levelActivityNew;
    }

    @Override
    public final void onClick(View view) {
        Activity levelActivity = this.activity;
        int i = LevelActivityNew.initialLevel;
        Intrinsics.checkNotNullParameter(levelActivity, "this$0");
        AgentHelper.getInstance().logBehaviorEvent("lv_history_click");
        // The event is logged before the activity starts, so it is recorded even if the launch
        // throws.
        levelActivity.startActivity(new Intent().setClass(levelActivity, BookPurchaseHistoryActivity.class));
    }
}

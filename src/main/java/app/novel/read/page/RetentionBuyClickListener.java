/*
 * Handles the buy button of the retention dialog: it dismisses the dialog and, when a listener is
 * set, logs the click and starts a coin purchase of the month product through the page view.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.PageView;

import app.novel.analytics.AgentHelper;
import app.reader.settings.unlock.NoMonthUnlockClickListener;

public class RetentionBuyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        dialog.dismiss();

        if ( dialog.listener != null ) {
            // The listener must be a NoMonthUnlockClickListener.RetentionCallback; any other type
            // fails this cast.
            NoMonthUnlockClickListener.RetentionCallback callback = ( NoMonthUnlockClickListener.RetentionCallback ) dialog.listener;
            AgentHelper.getInstance().logBehaviorEvent("unlock_retention_popup_buy");

            (( PageView ) callback.outer.holder.readContext.config).purchaseCoin(222, callback.outer.monthProductItem);
        }
    }

    public RetentionBuyClickListener(RetentionDialog dialog) {
        this.dialog = dialog;
    }

    public final RetentionDialog dialog;
}

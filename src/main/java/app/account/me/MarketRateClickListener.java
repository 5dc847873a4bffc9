/*
 * Sends the user to the app's store listing from the comment dialog, logs the tap, and closes the
 * dialog.
 */
package app.account.me;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util3.dialog.BaseDialog;
import app.novel.analytics.AgentHelper;

public class MarketRateClickListener implements View.OnClickListener {
    public final CommentAlertDialog alertDialog;

    public MarketRateClickListener(CommentAlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        try {
            this.alertDialog.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.alertDialog.context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            this.alertDialog.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + this.alertDialog.context.getPackageName() + "")));
        }
        AgentHelper.getInstance().logBehaviorEvent("score_click");
        BaseDialog baseDialog = this.alertDialog;
        // The dialog is dismissed after either launch and after the event is logged.
        baseDialog.dialog.dismiss();
    }
}

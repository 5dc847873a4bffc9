/*
 * Close button of the retain dialog: it dismisses the dialog, logs "read_retain_close", and then
 * finishes the host activity if one is set.
 */
package app.novel.read.page;

import android.view.View;

import app.novel.analytics.AgentHelper;

public class RetainDialogCloseListener implements View.OnClickListener {

    public final ReadBackRecommendDialog dialog;

    public RetainDialogCloseListener(ReadBackRecommendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AgentHelper.getInstance().logBehaviorEvent("read_retain_close");
        if (dialog.activity != null) {
            dialog.activity.finish();
        }
    }
}

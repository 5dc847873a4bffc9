/*
 * Handles the dialog's cancel button: it opens the feedback screen only when the app config
 * enables it, then dismisses the dialog.
 */
package app.account.me;

import android.view.View;

import app.util3.dialog.BaseDialog;
import app.util2.AppUtils;
import com.cylerix.android.novel.setting.view.FeedbackActivity;

public class FeedbackClickListener implements View.OnClickListener {
    public final CommentAlertDialog alertDialog;

    public FeedbackClickListener(CommentAlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // The feedback screen opens only if config info and score_guide are both present and
        // score_guide equals "1"; any other value just closes the dialog.
        if (!(AppUtils.getInstance().getConfig().getConfigInfo() == null || AppUtils.getInstance().getConfig().getConfigInfo().score_guide == null || !AppUtils.getInstance().getConfig().getConfigInfo().score_guide.equals("1"))) {
            FeedbackActivity.startActivity(this.alertDialog.context);
        }
        BaseDialog baseDialog = this.alertDialog;
        baseDialog.dialog.dismiss();
    }
}

/*
 * Click handler that closes an UpgradeDialog by dismissing the dialog object held in its
 * BaseDialog dialog field, whichever view was clicked.
 */
package app.account.me;

import android.view.View;

import app.util3.dialog.BaseDialog;

public class DismissClickListener implements View.OnClickListener {
    public final UpgradeDialog dialog;

    public DismissClickListener(UpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BaseDialog baseDialog = this.dialog;
        baseDialog.dialog.dismiss();
    }
}

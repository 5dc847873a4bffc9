/*
 * Click handler for the upgrade button that opens the dialog's version URL in a browser.
 */
package app.account.me;

import android.content.Context;
import android.view.View;

import app.util3.AppUtils;

public class OpenUpgradeUrlListener implements View.OnClickListener {

    public final UpgradeDialog dialog;

    public final Context context;

    public OpenUpgradeUrlListener(UpgradeDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // versionInfo is read from the dialog at click time, so if the object is replaced, the new
        // one is used.
        AppUtils.openBrowser(this.context, this.dialog.versionInfo.getUrl());
    }
}

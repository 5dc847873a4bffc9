/*
 * Handles the share dialog's "more" option: it sets the dialog's ShareHelper package name to
 * "more", shares from the dialog's activity, then dismisses the dialog.
 */
package app.novel.person.ui;

import android.view.View;

import app.setting.share.ShareHelper;

public final class MoreShareListener implements View.OnClickListener {
    public final ShareDialog dialog;

    public MoreShareListener(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ShareDialog shareDialog = this.dialog;
        ShareHelper shareData = shareDialog.shareData;
        shareData.packageName = "more";
        shareData.share(shareDialog.activity);
        shareDialog.dismiss();
    }
}

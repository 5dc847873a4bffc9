/*
 * Sends the dialog's shared content straight to one app by setting the ShareHelper's target
 * package before calling share, then closes the dialog. If starting that app throws, ShareHelper
 * falls back to the chooser.
 */
package app.novel.person.ui;

import android.view.View;

import app.setting.share.ShareHelper;

public final class FacebookShareClickListener implements View.OnClickListener {
    public final ShareDialog dialog;

    @Override
    public final void onClick(View view) {
        ShareHelper shareHelper = dialog.shareData;
        shareHelper.packageName = "com.facebook.katana";
        shareHelper.share(dialog.activity);
        dialog.dismiss();
    }

    public FacebookShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }
}

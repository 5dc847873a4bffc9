/*
 * Click handler in the settings dialog that shares the current book: it closes the dialog, builds
 * a message and a link, and opens the share dialog.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.R;

import app.novel.misc.ShareUrlBuilder;
import app.novel.person.ui.ShareDialog;
import app.setting.share.ShareHelper;
import app.setting.share.ShareParams;
import app.util.StringUtils;
import app.util2.AppUtils;

public class ShareClickListener implements View.OnClickListener {

    public final ReadSettingDialog dialog;

    public ShareClickListener(ReadSettingDialog readSettingDialog) {
        dialog = readSettingDialog;
    }

    @Override
    public void onClick(View v) {
        // Without a book nothing is shared and the dialog stays open.
        if (dialog.bookInfo == null) {
            return;
        }
        dialog.dismiss();
        // share_txt_gl is a format string that takes the book name as its argument.
        String sendContent = String.format(dialog.activity.getResources().getString(R.string.share_txt_gl), dialog.bookInfo.getBookName());
        String lang = AppUtils.getAppLanguage();
        // The link is built from the package name, the book id and name, and the app language.
        String sendUrl = ShareUrlBuilder.Companion.buildShareUrl(dialog.activity.getPackageName(), dialog.bookInfo.getBookId(), dialog.bookInfo.bookName, lang);
        ShareParams shareContent = new ShareParams();
        // The text joins the sentence and the link, the link doubles as the subject, the chooser
        // title is empty and the type is 1.
        shareContent.text = StringUtils.concatPair(sendContent, sendUrl);
        shareContent.subject = sendUrl;
        shareContent.chooserTitle = "";
        shareContent.type = 1;
        ShareHelper shareHelper = new ShareHelper(shareContent);
        ShareDialog.showShareDialog(dialog.activity, shareHelper);
    }
}

/*
 * Shares the current book from the settings screen. It builds a localized message with the book
 * name, adds a share link built from the package name, book id and app language, and opens the
 * share dialog.
 */
package app.novel.read.page;

import android.view.View;

import app.novel.analytics.AgentHelper;
import app.core.CoreModule;
import app.novel.misc.ShareUrlBuilder;
import app.setting.share.ShareHelper;
import app.setting.share.ShareParams;
import app.novel.person.ui.ShareDialog;
import app.util.StringUtils;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ReadSettingActivity;

public class ReadSettingShareClickListener implements View.OnClickListener {
    public final ReadSettingActivity activity;

    public ReadSettingShareClickListener(ReadSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no book is loaded.
        if (activity.bookInfo == null) return;
        String shareContent = String.format(activity.getResources().getString(R.string.share_txt_gl), activity.bookInfo.getBookName());
        String language = app.util2.AppUtils.getAppLanguage();
        String url = ShareUrlBuilder.Companion.buildShareUrl(activity.getPackageName(), activity.bookInfo.getBookId(), activity.bookInfo.bookName, language);
        shareContent = StringUtils.concatPair(shareContent, url);
        ShareParams params = new ShareParams();
        // The URL is also used as the subject. The share type is 1 and the chooser title is empty.
        params.type = 1;
        params.text = shareContent;
        params.subject = url;
        params.chooserTitle = "";
        ShareDialog.showShareDialog(activity, new ShareHelper(params));
        AgentHelper.getInstance().logBehaviorEvent("read_moretool_share");
    }
}

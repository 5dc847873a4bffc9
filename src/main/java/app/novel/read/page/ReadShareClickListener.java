/*
 * Shares the current book from the reader's settings panel. It closes the panel, builds a
 * localized message plus a share link from the package name, book id, book name and app language,
 * and opens the share dialog.
 */
package app.novel.read.page;

import android.app.Activity;
import android.view.View;

import app.novel.analytics.AgentHelper;
import app.core.CoreModule;
import app.novel.misc.ShareUrlBuilder;
import app.setting.share.ShareHelper;
import app.setting.share.ShareParams;
import app.novel.person.ui.ShareDialog;
import app.util.StringUtils;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ReadSettingOneView;

public class ReadShareClickListener implements View.OnClickListener {
    public final ReadSettingOneView settingView;

    public ReadShareClickListener(ReadSettingOneView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        // The panel closes first, so it closes even when there is no book and the click shares
        // nothing.
        settingView.hideWithAnimation();
        if (settingView.bookInfo == null) return;
        String shareContent = String.format(v.getResources().getString(R.string.share_txt_gl), settingView.bookInfo.getBookName());
        String language = app.util2.AppUtils.getAppLanguage();
        // The link combines the package name, book id, book name and current app language.
        String url = ShareUrlBuilder.Companion.buildShareUrl(settingView.getContext().getPackageName(),
                settingView.bookInfo.getBookId(), settingView.bookInfo.bookName, language);
        shareContent = StringUtils.concatPair(shareContent, url);
        ShareParams params = new ShareParams();
        params.type = 1;
        params.text = shareContent;
        params.subject = url;
        params.chooserTitle = "";
        // The panel's context must be an Activity, or this cast throws.
        ShareDialog.showShareDialog((Activity) settingView.getContext(), new ShareHelper(params));
        AgentHelper.getInstance().logBehaviorEvent("read_moretool_share");
    }
}

/*
 * A click turns the activity's current book into ShareParams. The name and id feed both a
 * localized message and a share link built from the package name and the app language. A
 * ShareHelper wrapping those params is handed to ShareDialog, and only after that are the share
 * time saved and the event reported.
 */
package app.novel.book.dialog;

import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.analytics.AgentHelper;
import app.settings.UserSettings;
import app.report.event.InteractiveLinkEvent;
import app.gift.WealthPresenter;
import app.novel.misc.ShareUrlBuilder;
import app.setting.share.ShareHelper;
import app.setting.share.ShareParams;
import app.novel.person.ui.ShareDialog;
import app.util.StringUtils;
import app.util2.AppUtils;

import java.util.Objects;

/**
 * 详情页“分享”点击监听
 */
public class NovelDetailsShareClickListener implements View.OnClickListener {
    /**
     * Details-screen activity whose current book, presenter and resources supply the share
     * content.
     */
    public final NovelDetailsActivity activity;

    public NovelDetailsShareClickListener(NovelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NovelDetailsActivity act = this.activity;
        BookInfo info = act.currentBook;
        // Before the book is loaded there is nothing to share, so the click is ignored and no
        // event is logged.
        if (info == null) {
            return;
        }
        // Casting to the raw WealthPresenter throws ClassCastException if the activity holds a
        // presenter of another type.
        WealthPresenter<NovelDetailsView> wealthPresenter = (WealthPresenter) act.presenter;
        String bookName = info.book_name;
        long bookId = info.book_id;
        // Throws NullPointerException when the activity has no presenter, before any dialog or
        // event.
        Objects.requireNonNull(wealthPresenter);
        // The localized share template receives the book name as its only argument.
        String shareContent = String.format(act.getResources().getString(R.string.share_txt_gl), bookName);
        String lang = AppUtils.getAppLanguage();
        // Package name, book id, book name and current app language are all inputs to the link.
        String shareUrl = ShareUrlBuilder.Companion.buildShareUrl(act.getPackageName(), bookId, bookName, lang);
        ShareParams params = new ShareParams();
        // The text carries message plus link; the subject carries the link alone.
        params.text = StringUtils.concatPair(shareContent, shareUrl);
        params.subject = shareUrl;
        params.chooserTitle = "";
        // The type value is passed to ShareHelper unchanged.
        params.type = 1;
        ShareDialog.showShareDialog(act, new ShareHelper(params));
        // The share time is stored when the dialog opens, not when the share completes.
        UserSettings.getInstance().saveShareDate(act, System.currentTimeMillis());
        InteractiveLinkEvent event = new InteractiveLinkEvent();
        event.bookId = bookId;
        event.action = "share";
        // Reported as an interaction with action "share" for this book id.
        AgentHelper.getInstance().logReportEvent(event);
    }
}

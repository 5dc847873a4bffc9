/*
 * Handles the invite-to-vote share button. When the vote view has both vote info and book info, it
 * picks a share title for a reader or for the book's author and reports a share link event. It
 * then builds a link from the vote share URL, adding app id, book id, uid and activity id as query
 * values, opens the share dialog and saves the share time. The behavior event is logged by source
 * whether or not a share ran.
 */
package app.novel.book.dialog;

import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.bookdetails.view.DetailsVoteView;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.yearact.entity.VoteInfo;
import com.cylerix.android.novelcore.yearact.entity.VoteUrlInfo;

import app.novel.analytics.AgentHelper;
import app.settings.UserSettings;
import app.report.event.VoteLinkEvent;
import app.setting.share.ShareHelper;
import app.setting.share.ShareParams;
import app.novel.person.ui.ShareDialog;
import g.e.a.d.prompt.UserStatusHelper;

public final class ShareClickListener implements View.OnClickListener {
    public final String source;
    public final DetailsVoteView voteView;

    @Override
    public final void onClick(View view) {
        DetailsVoteView detailsVoteView = this.voteView;
        String source = this.source;
        if (detailsVoteView.voteInfo != null && detailsVoteView.bookInfo != null) {
            String title = detailsVoteView.getContext().getResources().getString(R.string.year_txt_share_reader);
            BookInfo bookInfo = detailsVoteView.bookInfo;
            boolean isAuthor = false;
            // The author title is chosen only when the signed-in user id equals the book's author
            // user id.
            if (bookInfo != null && UserStatusHelper.instance.getUserId() == bookInfo.author_user_id) {
                isAuthor = true;
            }
            if (isAuthor) {
                title = detailsVoteView.getContext().getResources().getString(R.string.year_txt_share_author);
            }
            long userId = UserStatusHelper.instance.getUserId();
            BookInfo bookInfo2 = detailsVoteView.bookInfo;
            // The shared uid is the user id directly followed by the book id
            String uid = "" + userId + bookInfo2.book_id;
            VoteInfo voteInfo = detailsVoteView.voteInfo;
            // actId stays 0 when the vote has no config.
            long actId = 0;
            if (voteInfo != null && voteInfo.config != null) {
                actId = voteInfo.config.id;
            }
            BookInfo bookInfo3 = detailsVoteView.bookInfo;
            VoteLinkEvent.report(actId, bookInfo3 != null ? bookInfo3.book_id : 0, uid, "share");
            StringBuilder sb = new StringBuilder();
            VoteInfo voteInfo2 = detailsVoteView.voteInfo;
            Long actIdValue = null;
            VoteUrlInfo voteUrlInfo = voteInfo2 != null ? voteInfo2.url_list : null;
            // A missing share URL is appended as the text null, since StringBuilder writes null
            // references that way.
            StringBuilder bookLink = sb.append(voteUrlInfo != null ? voteUrlInfo.share_url : null).append("?appid=").append(detailsVoteView.getContext().getPackageName()).append("&book_id=");
            BookInfo bookInfo4 = detailsVoteView.bookInfo;
            Long bookId = bookInfo4 != null ? Long.valueOf(bookInfo4.book_id) : null;
            // For example, book 45, uid 12345 and config id 7 give
            // ?appid=<package>&book_id=45&uid=12345&act_id=7. With no config, act_id becomes null
            // here, although 0 was reported above.
            bookLink.append(bookId).append("&uid=").append(uid).append("&act_id=");
            VoteInfo voteInfo3 = detailsVoteView.voteInfo;
            if (!(voteInfo3 == null || voteInfo3.config == null)) {
                actIdValue = voteInfo3.config.id;
            }
            String shareLink = bookLink.append(actIdValue).toString();
            ShareParams params = new ShareParams();
            // The title and link go on separate lines of the shared text; the link alone is the
            // subject.
            params.text = title + "\n" + shareLink;
            params.subject = shareLink;
            params.chooserTitle = "";
            params.type = 1;
            ShareHelper shareHelper = new ShareHelper(params);
            ShareDialog.showShareDialog(detailsVoteView.activity, shareHelper);
            // The time is saved as soon as the share dialog is asked to show, not when a share
            // completes.
            UserSettings.getInstance().saveShareDate(detailsVoteView.getContext(), System.currentTimeMillis());
        }
        if (kotlin.text.StringsKt.equals(source, "details", false)) {
            AgentHelper.getInstance().logBehaviorEvent("details_vote_invitation");
        } else if (kotlin.text.StringsKt.equals(source, "read", false)) {
            AgentHelper.getInstance().logBehaviorEvent("read_vote_invitation");
        }
    }

    public ShareClickListener(DetailsVoteView detailsVoteView, String source) {
        this.voteView = detailsVoteView;
        this.source = source;
    }
}

/*
 * Click handler that opens the reply dialog for the top-level comment on the detail screen. It
 * gathers the comment id, its author and nickname, the book id as text and the comment list view,
 * plus whether the signed-in user is the book's author. These all go to the view model's
 * showReplyDialog.
 */
package app.comment.details;

import android.view.View;

import app.comment.ui.ReplyViewModel;
import g.e.a.d.prompt.UserStatusHelper;
import app.util.StringUtils;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.comment.view.CommentDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ReplyClickListener implements View.OnClickListener {
    public final CommentDetailsActivity activity;

    public ReplyClickListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long commentId;
        String nickname;
        String commentIdText;
        CommentDetailsActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        boolean isAuthor = false;
        // A signed-in user equal to authorUserId is sent as 1 in the author slot, anyone else as
        // 0.
        if (activity.authorUserId == UserStatusHelper.INSTANCE.getUserId()) {
            isAuthor = true;
        }
        ReplyViewModel commentDetailsModel = activity.getCommentDetailsModel();
        CommentLevelOneInfo commentLevelOneInfo = activity.firstLevelBean;
        // With no comment or no id text the id is 0. Id text that isn't numeric throws
        // NumberFormatException from parseLong.
        if (commentLevelOneInfo != null && (commentIdText = commentLevelOneInfo.comment_id) != null) {
            commentId = Long.parseLong(commentIdText);
        } else {
            commentId = 0;
        }
        CommentLevelOneInfo commentLevelOneInfo2 = activity.firstLevelBean;

        long userId = commentLevelOneInfo2 == null ? 0 : commentLevelOneInfo2.user_id;
        long bookId = 0;
        StringBuilder newBuilderFromString = StringUtils.newBuilderFromString("");
        BookInfo bookInfo = activity.bookInfo;
        if (bookInfo != null) {
            bookId = bookInfo.book_id;
        }
        // The book id is turned into text; without book info it becomes "0".
        String bookIdText = newBuilderFromString.append(bookId).toString();
        LRecyclerView lRecyclerView = (LRecyclerView) activity._$_findCachedViewById(R.id.rv_comment);
        // Throws here if the comment list view isn't found, so no dialog opens.
        Intrinsics.checkNotNullExpressionValue(lRecyclerView, "rv_comment");
        CommentLevelOneInfo commentLevelOneInfo3 = activity.firstLevelBean;
        String replyNickname = "";
        // A missing comment or nickname gives an empty nickname.
        if (!(commentLevelOneInfo3 == null || (nickname = commentLevelOneInfo3.nickname) == null)) {
            replyNickname = nickname;
        }
        // The 0 and null slots are fixed constants here; the top-level comment's id, author and
        // nickname fill the rest.
        commentDetailsModel.showReplyDialog(activity, commentId, 0, userId, null, bookIdText, lRecyclerView, replyNickname, isAuthor ? 1 : 0, activity.chapterId);
    }
}

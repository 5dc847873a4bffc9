/*
 * Handles taps on the like control under a chapter-end comment. It reads the view's first-level
 * comment, parses its string id into a number, and asks the comment API to flip the like state. A
 * LikeCommentCallback bound to the same view receives the result.
 */
package app.novel.read.page;

import android.view.View;

import com.cylerix.android.novel.read.view.ReadChapterEndCommentView;
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;

import app.novel.comment.request.CommentApi;
import app.util2.AppUtils;

public final class CommentLikeClickListener implements View.OnClickListener {
    public final ReadChapterEndCommentView view;

    @Override
    public final void onClick(View v) {
        ReadChapterEndCommentView commentView = this.view;
        if (commentView.firstLevelBean != null) {
            CommentApi commentApi = AppUtils.getInstance().getCommentApi();
            long commentId;
            CommentLevelOneInfo info = commentView.firstLevelBean;
            String idText;
            if (info != null && (idText = info.comment_id) != null) {
                // A missing comment or id gives id 0. A non-numeric id makes Long.parseLong throw
                // NumberFormatException.
                commentId = Long.parseLong(idText);
            } else {
                commentId = 0L;
            }

            // The like flag is re-read and XORed with 1: is_like 1 gives 1^1 = 0 (unlike), and any
            // other value, or a null comment, gives 0^1 = 1 (like).
            info = commentView.firstLevelBean;
            // toggles the current like state
            commentApi.likeComment(commentId, 0L, (info != null && info.is_like == 1 ? 1 : 0) ^ 1, new LikeCommentCallback(commentView));
        }
    }

    public CommentLikeClickListener(final ReadChapterEndCommentView view) {
        this.view = view;
    }
}

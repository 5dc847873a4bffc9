/*
 * Result callback for liking a chapter-end comment: success reloads the comment view, and failure
 * shows the server's message.
 */
package app.novel.read.page;

import com.cylerix.android.novel.read.view.ReadChapterEndCommentView;
import com.cylerix.android.novelcore.comment.entity.CommentLikeInfo;

import app.util3.common.callback.ResultCallback;
import app.util3.toast.ToastUtils;

/**
 * Result of liking (or unliking) the comment shown at a chapter's end: the comment is reloaded so
 * the like mark and count follow the server.
 */
public class LikeCommentCallback implements ResultCallback<CommentLikeInfo> {
    public final ReadChapterEndCommentView commentView;

    public LikeCommentCallback(ReadChapterEndCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onSuccess(CommentLikeInfo data) {
        // The returned like info is never read; the reload alone brings the new like state, and it
        // is skipped when the view has no context.
        if (commentView.getContext() != null) {
            commentView.loadComments();
        }
    }

    @Override
    public void onError(int code, String msg) {
        // The error code is ignored, and a null or empty message shows nothing.
        if (msg != null && !msg.isEmpty()) {
            ToastUtils.show(msg);
        }
    }
}

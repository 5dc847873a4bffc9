/*
 * Opens the book details screen for a reply's book when its cover frame is tapped. The adapter is
 * used only for its context.
 */
package app.inbox;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.comment.entity.CommentReplyInfo;

public class NovelDetailsClickListener implements View.OnClickListener {
    public final InboxCommentAdapter adapter;
    public final CommentReplyInfo replyInfo;

    public NovelDetailsClickListener(InboxCommentAdapter adapter, CommentReplyInfo replyInfo) {
        this.adapter = adapter;
        this.replyInfo = replyInfo;
    }

    @Override
    public void onClick(View view) {
        // Only book_id is passed; the reply's other fields are not used here.
        NovelDetailsActivity.openDetails(adapter.context, replyInfo.book_id);
    }
}

/*
 * Opens the comment details screen for one inbox reply when its row is tapped, and marks the reply
 * read the first time that happens. The adapter passed in is shared state: its context is used for
 * the launch, its unreadCount tally is raised, and a refresh is requested so the row loses its red
 * dot.
 */
package app.inbox;

import android.view.View;

import com.cylerix.android.novel.comment.view.CommentDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.comment.entity.CommentReplyInfo;

import app.util3.event.EventBus;

public class CommentDetailsClickListener implements View.OnClickListener {
    public final InboxCommentAdapter adapter;
    public final CommentReplyInfo replyInfo;

    public CommentDetailsClickListener(InboxCommentAdapter adapter, CommentReplyInfo replyInfo) {
        this.adapter = adapter;
        this.replyInfo = replyInfo;
    }

    @Override
    public void onClick(View view) {
        // The details screen gets a BookInfo carrying only the reply's book id and author id; its
        // other fields stay as the BookInfo constructor leaves them.
        BookInfo bookInfo = new BookInfo();
        bookInfo.book_id = replyInfo.book_id;
        bookInfo.author_user_id = replyInfo.author_user_id;
        CommentDetailsActivity.launch(adapter.context, replyInfo.book_comment, bookInfo, replyInfo.author_user_id);
        // Only an unread reply changes the count, so a second tap on the same row posts nothing.
        // Example: fragment count 5, tally 0 before this tap gives tally 1 and posts 4.
        if (!replyInfo.isRead) {
            adapter.unreadCount++;
            // Tell listeners how many comments are still unread
            EventBus.getInstance().post(CommentFragment.getUnreadCount() - adapter.unreadCount, "INBOX_COMMENT_RED_UPDATE");
            replyInfo.isRead = true;
            // The full rebind lets onBindViewHolder hide this reply's red dot now that isRead is
            // true.
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Forwards a tap on a comment row to the adapter's action listener as a reply request for that
 * row's comment; nothing happens while the adapter has no listener.
 */
package app.comment.details;

import android.view.View;

import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;

public class CommentItemClickListener implements View.OnClickListener {
    public final CommentAdapter listener;
    public final CommentLevelOneInfo comment;

    public CommentItemClickListener(CommentAdapter listener, CommentLevelOneInfo comment) {
        this.listener = listener;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (listener.listener != null) {
            listener.listener.onReply(comment);
        }
    }
}

/*
 * Click handler that posts the activity's current book id to the shared EventBus under the key
 * COMMENT_SEND_SHOW.
 */
package app.novel.book.dialog;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.util3.event.EventBus;
public class CommentSendClickListener implements View.OnClickListener {
    public final NovelDetailsActivity activity;

    public CommentSendClickListener(NovelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BookInfo info = activity.currentBook;
        // With no current book there is no id to send, so the click is ignored and nothing is
        // posted.
        if (info == null) {
            return;
        }
        EventBus.getInstance().post(info.book_id, "COMMENT_SEND_SHOW");
    }
}

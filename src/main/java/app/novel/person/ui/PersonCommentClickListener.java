/*
 * Opens the comment details screen for a comment row of the person-center list. It builds a
 * BookInfo carrying only the comment's book_id, with author_user_id set to 0. If the entry holds a
 * book_comment, that object is passed as is. Otherwise a CommentLevelOneInfo is assembled from the
 * entry's own fields. Both paths log the same userinf_comment_click event right before the launch,
 * pass 0L as the last argument, and use the adapter's context.
 */
package app.novel.person.ui;

import android.view.View;

import app.novel.analytics.AgentHelper;
import com.cylerix.android.novel.comment.view.CommentDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;
import com.cylerix.android.novelcore.comment.entity.PersonCommentInfo;

public class PersonCommentClickListener implements View.OnClickListener {
    public final PersonCommentAdapter adapter;
    public final PersonCommentInfo comment;

    public PersonCommentClickListener(PersonCommentAdapter adapter, PersonCommentInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override public void onClick(View v) {
        BookInfo bookInfo = new BookInfo();
        bookInfo.book_id = comment.book_id;
        bookInfo.author_user_id = 0L;
        if (comment.book_comment != null) {
            AgentHelper.getInstance().logBehaviorEvent("userinf_comment_click");
            CommentDetailsActivity.launch(adapter.context,
                comment.book_comment, bookInfo, 0L);
        } else {
            // Ten fields are copied one by one from the PersonCommentInfo. Fields of
            // CommentLevelOneInfo that are not copied keep their default values. The nickname may
            // be the tourist name that the adapter substituted during binding.
            CommentLevelOneInfo levelOneInfo = new CommentLevelOneInfo();
            levelOneInfo.report_status = comment.report_status;
            levelOneInfo.comment_id = comment.comment_id;
            levelOneInfo.user_id = comment.user_id;
            levelOneInfo.nickname = comment.nickname;
            levelOneInfo.avatar = comment.avatar;
            levelOneInfo.content = comment.content;
            levelOneInfo.score = comment.score;
            levelOneInfo.create_time = comment.create_time;
            levelOneInfo.reply_count = comment.reply_count;
            levelOneInfo.like_count = comment.like_count;
            AgentHelper.getInstance().logBehaviorEvent("userinf_comment_click");
            CommentDetailsActivity.launch(adapter.context,
                levelOneInfo, bookInfo, 0L);
        }

    }
}

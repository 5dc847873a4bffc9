/*
 * Runnable that asks the activity's CommentViewModel to load page 1 of comments for the current
 * book and chapter; when bookInfo is null, the book id passed is null.
 */
package app.comment.details;

import com.cylerix.android.novel.comment.view.CommentNewActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.comment.ui.CommentViewModel;

public final class CommentReportTask implements Runnable {
    public final CommentNewActivity activity;

    public CommentReportTask(CommentNewActivity commentNewActivity) {
        this.activity = commentNewActivity;
    }

    @Override
    public final void run() {
        CommentNewActivity activity = this.activity;
        CommentViewModel commentViewModel = activity.getCommentViewModel();
        BookInfo bookInfo = activity.bookInfo;
        commentViewModel.loadCommentList(1, bookInfo != null ? Long.valueOf(bookInfo.book_id) : null, activity.chapterId);
    }
}

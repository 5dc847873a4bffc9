/*
 * Loads the next page of book comments when the new-comment list asks for more. It advances a page
 * counter it shares with the activity, then asks the comment view model for that page.
 */
package app.comment.details;

import com.cylerix.android.novel.comment.view.CommentNewActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.comment.ui.CommentViewModel;
import kotlin.jvm.internal.Ref.IntRef;

public final class NewCommentLoadMoreListener implements OnLoadMoreListener {
    public final IntRef start;
    public final CommentNewActivity activity;

    public NewCommentLoadMoreListener(IntRef start, CommentNewActivity activity) {
        this.start = start;
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        IntRef start = this.start;
        CommentNewActivity activity = this.activity;
        start.element++;
        CommentViewModel viewModel = activity.getCommentViewModel();
        int page = start.element;
        BookInfo bookInfo = activity.bookInfo;
        // With no book info loaded, the book id is passed as null; chapterId is passed as the
        // activity holds it.
        viewModel.loadCommentList(page, bookInfo != null ? Long.valueOf(bookInfo.book_id) : null, activity.chapterId);
    }
}

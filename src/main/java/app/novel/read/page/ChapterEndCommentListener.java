/*
 * Click handler on the chapter-end comment view that opens the new-comment screen for the current
 * book and chapter. It goes on only when the view holds book data. It then converts that data to a
 * BookInfo and takes the chapter id and title from the view's current page.
 */
package app.novel.read.page;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.comment.view.CommentNewActivity;
import com.cylerix.android.novel.read.view.ReadChapterEndCommentView;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.analytics.AgentHelper;
import app.read.tts.PageItem;
import app.util2.AppUtils;

public final class ChapterEndCommentListener implements View.OnClickListener {

    public final ReadChapterEndCommentView chapterEndView;

    public ChapterEndCommentListener(com.cylerix.android.novel.read.view.ReadChapterEndCommentView chapterEndView) {
        this.chapterEndView = chapterEndView;
    }

    @Override
    public final void onClick(View view) {
        ReadChapterEndCommentView readChapterEndCommentView = this.chapterEndView;
        // Logged before the book check, so taps with no book data are still counted.
        AgentHelper.getInstance().logBehaviorEvent("book_comment_click");

        if (readChapterEndCommentView.bookInfoBean != null) {
            // Sets the view's toComment flag before the screen is launched.
            readChapterEndCommentView.toComment = true;
            BookInfo bookInfo = AppUtils.toBookInfo(chapterEndView.bookInfoBean);
            Context context = readChapterEndCommentView.getContext();
            long authorUserId = bookInfo.author_user_id;
            // A missing page or a null field gives an empty string, so the launcher never gets
            // null; with txtPage null, both the chapter id and the title become "".
            PageItem curPageItem = chapterEndView.txtPage;
            String chapterId;
            if (curPageItem != null) {
                chapterId = curPageItem.chapterId;
            } else {
                chapterId = null;
            }
            if (chapterId == null) {
                chapterId = "";
            }

            String chapterTitle;
            if (curPageItem != null) {
                chapterTitle = curPageItem.title;
            } else {
                chapterTitle = null;
            }
            if (chapterTitle == null) {
                chapterTitle = "";
            }
            CommentNewActivity.CommentNewLauncher.INSTANCE.start(context, bookInfo, authorUserId, chapterId, chapterTitle);
        }
    }
}

/*
 * Click handler on the chapter-end comment view that opens the detail screen for the top-level
 * comment shown there. It needs both the book data and that comment; without either, the tap does
 * nothing and logs nothing.
 */
package app.novel.read.page;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.comment.view.CommentDetailsActivity;
import com.cylerix.android.novel.read.view.ReadChapterEndCommentView;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.comment.entity.CommentLevelOneInfo;

import app.novel.analytics.AgentHelper;
import app.read.tts.PageItem;
import app.util2.AppUtils;

public final class CommentDetailsListener implements View.OnClickListener {

    public final ReadChapterEndCommentView chapterEndView;

    public CommentDetailsListener(ReadChapterEndCommentView chapterEndView) {
        this.chapterEndView = chapterEndView;
    }

    @Override
    public final void onClick(View view) {
        ReadChapterEndCommentView readChapterEndCommentView = this.chapterEndView;
        if (readChapterEndCommentView.bookInfoBean != null && readChapterEndCommentView.firstLevelBean != null) {
            // Logged only once both checks pass, unlike the new-comment listener, which logs
            // first.
            AgentHelper.getInstance().logBehaviorEvent("comment_chapend_detail_click");
            BookInfo bookInfo = AppUtils.toBookInfo(readChapterEndCommentView.bookInfoBean);
            // Sets the same toComment flag on the view that the new-comment listener sets.
            readChapterEndCommentView.toComment = true;
            Context context = readChapterEndCommentView.getContext();
            CommentLevelOneInfo firstLevelBean = readChapterEndCommentView.firstLevelBean;
            long authorUserId = bookInfo.author_user_id;

            // The id and title each fall back to "" when there is no current page or the field is
            // null; a page with an id but a null title passes its id and "".
            PageItem curTxtPage = readChapterEndCommentView.txtPage;
            String chapterId;
            if (curTxtPage != null) {
                chapterId = curTxtPage.chapterId;
            } else {
                chapterId = null;
            }
            if (chapterId == null) {
                chapterId = "";
            }

            String s;
            if (curTxtPage != null) {
                s = curTxtPage.title;
            } else {
                s = null;
            }
            if (s == null) {
                s = "";
            }

            // Launches through the detail activity's companion helper with the comment, book,
            // author id and chapter context.
            CommentDetailsActivity.Companion.launchWithChapter(context, firstLevelBean, bookInfo, authorUserId, chapterId, s);
        }
    }
}

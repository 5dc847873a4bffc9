/*
 * Click handler in the reading settings panel that hides the panel and opens the new-comment
 * screen for the current chapter.
 */
package app.novel.read.page;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.comment.view.CommentNewActivity;
import com.cylerix.android.novel.read.view.ReadSettingOneView;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.novel.analytics.AgentHelper;
import app.util2.AppUtils;

public class CommentClickListener implements View.OnClickListener {

    public final ReadSettingOneView view;

    public CommentClickListener(ReadSettingOneView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Hidden before the checks, so a tap always closes the panel, even when book or chapter
        // data is missing and nothing else happens.
        view.hideWithAnimation();
        if (view.bookInfo == null || view.chapterInfo == null) {
            return;
        }
        // Logged only after both book and chapter data are present.
        AgentHelper.getInstance().logBehaviorEvent("comment_chap_click");

        BookInfo bookInfo = AppUtils.toBookInfo(view.bookInfo);
        Context context = view.getContext();
        long authorUserId = bookInfo.author_user_id;
        String chapterId = view.chapterInfo.getChapterId();
        String title = view.chapterInfo.getChapterTitle();

        // The intent is built by hand with fixed extra keys that the comment activity must read.
        // The id and title are passed as the chapter info returns them, without the empty-string
        // fallback the chapter-end listeners use.
        Intent intent = new Intent(context, CommentNewActivity.class);
        intent.putExtra("EXTRA_BOOKINFO", bookInfo);
        intent.putExtra("author_user_id", authorUserId);
        intent.putExtra("chapter_id", chapterId);
        intent.putExtra("chapter_name", title);
        context.startActivity(intent);
    }
}

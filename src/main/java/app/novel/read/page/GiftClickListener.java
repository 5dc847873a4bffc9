/*
 * Click handler on the chapter-end comment view that opens the gift panel in a bottom-styled
 * dialog. It packs the book id and current chapter id into a parameter map and converts the view's
 * book data to a BookInfo. It then wraps a GiftDialog view in a plain Dialog and links the two,
 * sizes the window, and shows it only while the context is usable.
 */
package app.novel.read.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.ReadChapterEndCommentView;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import java.util.HashMap;

import app.novel.analytics.AgentHelper;
import app.novel.book.dialog.GiftDialog;
import app.read.tts.PageItem;
import app.util2.AppUtils;

public final class GiftClickListener implements View.OnClickListener {

    public final ReadChapterEndCommentView chapterEndView;

    public GiftClickListener(ReadChapterEndCommentView chapterEndView) {
        this.chapterEndView = chapterEndView;
    }

    @Override
    public final void onClick(View view) {
        ReadChapterEndCommentView readChapterEndCommentView = this.chapterEndView;
        // Everything, including the analytics event, is skipped when the view has no context.
        if (readChapterEndCommentView.getContext() != null) {
            AgentHelper.getInstance().logBehaviorEvent("comment_chapend_gift_click");
            GiftDialog giftDialog;
            HashMap<String, Object> params = new HashMap<>();
            BookInfoBean bean = readChapterEndCommentView.bookInfoBean;
            long book_id;
            // Missing book data gives book id 0 instead of stopping, so the panel still opens; the
            // id goes into the map as a boxed Long.
            if (bean != null) {
                book_id = bean.getBookId();
            } else {
                book_id = 0L;
            }
            params.put("book_id", book_id);

            String chaperId;
            PageItem curPage = readChapterEndCommentView.txtPage;
            String chapter_id;
            if (curPage != null) {
                chaperId = curPage.chapterId;
            } else {
                chaperId = null;
            }
            // The chapter id becomes "" when there is no current page or the page has no id.
            if (chaperId != null) {
                chapter_id = chaperId;
            } else {
                chapter_id = "";
            }

            params.put("chapter_id", chapter_id);
            BookInfo bI = AppUtils.toBookInfo(readChapterEndCommentView.bookInfoBean);
            Context context = readChapterEndCommentView.getContext();
            // GiftDialog here is a content view, not a window: it gets the params, the book and a
            // CommentGiftCallback, and setDialog below hands it the host Dialog.
            giftDialog = new GiftDialog(readChapterEndCommentView.getContext(), params, bI, new CommentGiftCallback());

            Dialog dialog = new Dialog(context, R.style.BottomDialogStyle);
            dialog.setContentView(giftDialog);
            giftDialog.setDialog(dialog);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams;
            // Attributes change only when the dialog has a window: zero decor padding, full width,
            // content height and a fixed gravity value.
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                layoutParams = window.getAttributes();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = 80;
                window.setAttributes(layoutParams);
            }

            // Checked after setup, so the dialog is never shown over a finishing activity; a late
            // tap only wastes the building work.
            if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                return;
            }
            dialog.show();
        }

    }
}

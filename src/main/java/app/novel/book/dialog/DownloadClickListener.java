/*
 * Opens the batch-buy screen for the activity's current book. It takes that book's chapters from
 * the activity's per-book cache, converts them to beans, builds a book bean with the current
 * user's id, and logs the click as an analytics event.
 */
package app.novel.book.dialog;

import android.view.View;

import com.cylerix.android.novel.book.bookPay.BatchBuyActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;

import java.util.List;

import app.novel.analytics.AgentHelper;
import g.e.a.d.prompt.UserStatusHelper;
import app.util2.AppUtils;

public class DownloadClickListener implements View.OnClickListener{
    public final NovelDetailsActivity activity;

    public DownloadClickListener(NovelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentBook == null) {
            return;
        }
        List<BookChapterInfo> list = activity.chapterCache.get(activity.currentBook.book_id);
        // Until the chapter cache holds an entry for this book the click does nothing, and no
        // analytics event is logged.
        if (list == null) {
            return;
        }
        AgentHelper.getInstance().logBehaviorEvent("book_detail_click_download");
        List<BookChapterInfoBean> chapterList = AppUtils.toChapterBeanList(activity.currentBook.book_id,
                list);
        BatchBuyActivity.Companion.launch(activity,
                AppUtils.toBookInfoBean(UserStatusHelper.instance.getUserId(),
                        activity.currentBook),
                chapterList, 0);
    }
}

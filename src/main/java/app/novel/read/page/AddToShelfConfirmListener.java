/*
 * Confirm action of the reader's add-to-bookshelf dialog. It stamps the current chapter title on
 * the activity's book, then sends that book's id to the repository's bookshelf update. A
 * BookshelfAddCallback holds the presenter, the book and the chapter list for the result. Finally
 * it marks the activity as loading and reloads the page.
 */
package app.novel.read.page;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.core.CoreModule;
import app.reader.purchase.BookshelfAddCallback;
import app.reader.purchase.ChapterLoader;
import app.util3.dialog.CenterDialogView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AddToShelfConfirmListener implements CenterDialogView.ConfirmListener {

    public final ReadActivity activity;

    public AddToShelfConfirmListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        PageView pageView = activity.pageView;
        // The current chapter title is stamped on bookInfo before bookInfo goes to the bookshelf
        // callback.
        activity.bookInfoBean.chapterName = pageView.getChapterInfo(pageView.getCurChapterPos()).getChapterTitle();
        // The cast throws ClassCastException if the activity's presenter is not a ChapterLoader.
        ChapterLoader presenter = (ChapterLoader) activity.presenter;
        BookInfoBean bookInfo = activity.bookInfoBean;
        // The chapter list is taken as it stands at confirm time and handed to the callback.
        List<BookChapterInfoBean> chapterList = activity.pageView.getChapterList();
        // A missing presenter throws here, before any bookshelf request is sent.
        Objects.requireNonNull(presenter);
        // A one-element id list, so only this book is added.
        ArrayList<Long> bookIds = new ArrayList<>();
        bookIds.add(Long.valueOf(bookInfo.getBookId()));
        CoreModule.getInstance().getBookRepository().updateBookShelf(1, bookIds, new BookshelfAddCallback(presenter, bookInfo, chapterList));
        // The page reloads at once, without waiting for the bookshelf result.
        activity.loading = true;
        activity.reloadPage();
    }
}

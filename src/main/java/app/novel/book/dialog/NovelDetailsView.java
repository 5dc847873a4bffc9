/*
 * View contract for the novel details screen. It receives chapters, QR code and cover drawables,
 * book info, buy results, book lists, and consume and wealth data.
 */
package app.novel.book.dialog;

import android.graphics.drawable.Drawable;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.userinfo.entity.WealthConsumeInfo;

import java.util.List;

import app.util3.mvp.view.BaseView;
public interface NovelDetailsView extends BaseView {
    /**
     * Chapters, QR code, cover and buy result carry a bookId next to their data, so the
     * implementer can check which book each result belongs to.
     */
    void showChapters(List<BookChapterInfo> list, long bookId);

    void showQrCode(Drawable drawable, long bookId);

    void showCover(Drawable drawable, long bookId);

    void showBookInfo(BookInfo bookInfo);

    void showBuyResult(int status, long bookId);

    void showBookList(List<BookInfo> list);

    void showConsume(WealthConsumeInfo wealthConsumeInfo);

    void showWealth(WealthConsumeInfo wealthConsumeInfo);
}

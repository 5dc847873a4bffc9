/*
 * Handles a book's chapter list. It sorts the list by ascending sort value, and for a logged-in
 * user it requests the first chapter when that chapter has no cached file and is free or already
 * paid. It then stores the list in the shared chapterCache under the book id and shows it. Errors
 * are ignored.
 */
package app.gift;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.settings.UserSettings;
import app.util3.common.callback.ResultCallback;
import app.novel.book.dialog.NovelDetailsView;
import app.read.tts.ChapterFileCache;
import g.e.a.d.prompt.UserStatusHelper;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ChapterListCallback implements ResultCallback {

  public final WealthPresenter presenter;
  public final BookInfo bookInfo;
  /**
   * Raw map supplied by the caller; it receives book_id to chapter list, including a null list
   * when the response was null.
   */
  public final HashMap chapterCache;

  public ChapterListCallback(WealthPresenter presenter, BookInfo bookInfo, final HashMap chapterCache) {
    this.presenter = presenter;
    this.bookInfo = bookInfo;
    this.chapterCache = chapterCache;
  }

  @Override
  public void onSuccess(Object o) {
    final List data = (List) o;
    if (presenter.view == null || presenter.view.get() == null) {
      return;
    }
    if (data != null) {
      // Sorts in place, so the cached list and the shown list are both in sort order; for example
      // sort values 3, 1, 2 become 1, 2, 3.
      Collections.sort(data, new ChapterSortComparator(this));
    }
    long bookId = bookInfo.book_id;
    if (data != null && data.size() > 0) {
      UserStatusHelper userStatus = UserStatusHelper.INSTANCE;
      if (userStatus.isLoggedIn()) {
        // After sorting, this is the chapter with the lowest sort value.
        BookChapterInfo first = (BookChapterInfo) data.get(0);
        // Fetch the first chapter when it is not cached yet and can be read without paying
        if (!ChapterFileCache.getInstance().hasChapterFile(String.valueOf(userStatus.getUserId()),
                String.valueOf(bookId), first.getChapter_id())
            && (first.getReal_charge() == 0.0F || first.getPaid() == 1)) {
          // Only the first chapter is requested, which matches PurchaseCallback reading only the
          // first returned chapter.
          ArrayList<String> chapterIds = new ArrayList<>();
          chapterIds.add(first.chapter_id);
          int purchaseMode = UserSettings.getInstance().getUnlockType();
          AppUtils.getInstance().getBookRepository().purchaseChapters(false, bookId, chapterIds,
              purchaseMode, -1L, new PurchaseCallback(presenter, first));
        }
      }
    }
    // Runs whether or not a purchase was started, so the list is shown without waiting for it.
    chapterCache.put(bookInfo.book_id, data);
    ((NovelDetailsView) presenter.view.get()).showChapters(data, bookInfo.book_id);
  }

  @Override
  public void onError(int code, String message) {
  }
}

/*
 * Handles a recommended-books response for one book. On success it hands the list and book id to
 * showRecommendBooks, and on failure it shows a network error. Both happen only while the view
 * exists.
 */
package app.gift;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;

import app.util3.common.callback.ResultCallback;
import app.novel.book.dialog.DetailsView;

import java.util.List;

public class BookListCallback implements ResultCallback {
  public final BookDetailPresenter presenter;
  public final long bookId;

  public BookListCallback(BookDetailPresenter presenter, long id) {
    this.presenter = presenter;
    this.bookId = id;
  }

  @Override
  public void onSuccess(Object o) {
    List data = (List) o;
    if(presenter.view == null || presenter.view.get() == null) {
      return;
    }

    ((DetailsView) presenter.view.get()).showRecommendBooks(data, bookId);
    // The list is cached under the book id only after it is shown, so the early return for a
    // missing view also skips caching.
    NovelDetailsActivity.bookListByIdCache.put(bookId, data);
  }

  @Override
  public void onError(int code, String message) {
    if(presenter.view == null || presenter.view.get() == null) {
      return;
    }

    ((DetailsView) presenter.view.get()).showNetworkError();
  }
}

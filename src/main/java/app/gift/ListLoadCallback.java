/*
 * Passes a similar-books list with its book id to the view on success and shows a generic error on
 * failure, both only while the view exists.
 */
package app.gift;

import app.util3.common.callback.ResultCallback;
import app.novel.book.dialog.DetailsView;

import java.util.List;

public class ListLoadCallback implements ResultCallback {
  public final BookDetailPresenter presenter;
  public final long bookId;

  public ListLoadCallback(BookDetailPresenter presenter, long id) {
    this.presenter = presenter;
    this.bookId = id;
  }

  @Override
  public void onSuccess(Object o) {
    List data = (List) o;
    if(presenter.view == null || presenter.view.get() == null) {
      return;
    }

    ((DetailsView) presenter.view.get()).showSimilarBooks(data, bookId);
  }

  @Override
  public void onError(int code, String message) {
    if(presenter.view == null || presenter.view.get() == null) {
      return;
    }

    ((DetailsView) presenter.view.get()).showError();
  }
}

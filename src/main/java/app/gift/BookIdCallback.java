/*
 * On success, shows the follow count for the book id given at construction, ignoring the response
 * value; errors are ignored.
 */
package app.gift;

import app.util3.common.callback.ResultCallback;
import app.novel.book.dialog.DetailsView;

public class BookIdCallback implements ResultCallback {
  public final BookDetailPresenter presenter;
  public final long bookId;

  public BookIdCallback(BookDetailPresenter presenter, long id) {
    this.presenter = presenter;
    this.bookId = id;
  }

  @Override
  public void onSuccess(Object o) {
    if(presenter.view == null || presenter.view.get() == null) {
      return;
    }

    ((DetailsView) presenter.view.get()).showFollowCount(bookId);
  }

  @Override
  public void onError(int code, String message) {

  }
}

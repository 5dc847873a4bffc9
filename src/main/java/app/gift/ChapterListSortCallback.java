/*
 * Sorts a chapter list by ascending sort value and hands it to the view's showChapters while the
 * view exists; errors are ignored.
 */
package app.gift;

import app.util3.common.callback.ResultCallback;
import app.novel.book.dialog.DetailsView;

import java.util.Collections;
import java.util.List;

public class ChapterListSortCallback implements ResultCallback {
  public final BookDetailPresenter presenter;

  public ChapterListSortCallback(BookDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(Object o) {
    List data = (List) o;
    if(presenter.view == null || presenter.view.get() == null) {
      return;
    }

    // The list is reordered in place, so the view receives the same list object, now sorted.
    Collections.sort(data, new ChapterListSortComparator(this));
    ((DetailsView) presenter.view.get()).showChapters(data);
  }

  @Override
  public void onError(int code, String message) {

  }
}

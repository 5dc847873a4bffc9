/*
 * Caches a non-empty book list under its string key in NovelDetailsActivity.bookListCache and
 * shows it. Null or empty lists are neither cached nor shown. An error shows the no-comment state
 * while the view exists.
 */
package app.gift;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;

import app.util3.common.callback.ResultCallback;
import app.novel.book.dialog.DetailsView;

import java.util.List;

public class StringKeyListCallback implements ResultCallback {
  public final BookDetailPresenter presenter;
  public final String key;

  public StringKeyListCallback(BookDetailPresenter presenter, String k) {
    this.presenter = presenter;
    this.key = k;
  }

  @Override
  public void onSuccess(Object o) {
    List data = (List) o;
    if(presenter.view == null || presenter.view.get() == null) {
      return;
    }

    // Example: an empty list leaves any earlier cache entry for this key in place and the view
    // unchanged.
    if (data != null && data.size() != 0) {
      NovelDetailsActivity.bookListCache.put(key, data);
      ((DetailsView) presenter.view.get()).showBookList(data);
    }
  }

  @Override
  public void onError(int code, String message) {
    if(presenter.view == null || presenter.view.get() == null) {
      return;
    }

    ((DetailsView) presenter.view.get()).showNoComment();
  }
}

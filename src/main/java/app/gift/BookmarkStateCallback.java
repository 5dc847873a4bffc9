/*
 * Sets the bookshelf icon from a list response: a non-empty list marks the book as on the shelf
 * and a null list changes nothing. It records the state in the static
 * WealthPresenter.isOnBookshelf and passes a tinted icon with the book id to the view's
 * showQrCode. A failure shows an error toast while the view exists.
 */
package app.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cylerix.android.novel.R;

import app.novel.book.dialog.NovelDetailsView;
import app.util.StringUtils;
import app.util3.toast.ToastUtils;
import java.util.List;

public class BookmarkStateCallback implements app.novel.store.ResultCallback {
  public final Context context;
  public final long bookId;
  public final WealthPresenter presenter;

  public BookmarkStateCallback(WealthPresenter presenter, Context context, long id) {
    this.presenter = presenter;
    this.context = context;
    this.bookId = id;
  }

  @Override
  public void onSuccess(Object o) {
    List data = (List) o;
    if (presenter.view == null || presenter.view.get() == null) {
      return;
    }

    // A null list leaves isOnBookshelf at its previous value and updates no icon.
    if (data != null) {
      Drawable addDrawable;
      // Example: a list of one entry gives the joined icon and true, and an empty list gives the
      // add icon and false.
      if (data.size() > 0) {
        addDrawable =
            StringUtils.getTintedDrawable(
                context,
                R.color.color_icon_i1,
                context,
                R.drawable.ic_svg_bookmark_joined);
        WealthPresenter.isOnBookshelf = true;
        ((NovelDetailsView) presenter.view.get()).showQrCode(addDrawable, bookId);
      } else {
        WealthPresenter.isOnBookshelf = false;
        addDrawable =
            StringUtils.getTintedDrawable(
                context,
                R.color.color_icon_i1,
                context,
                R.drawable.ic_svg_bookmark_add);
        ((NovelDetailsView) presenter.view.get()).showQrCode(addDrawable, bookId);
      }
    }
  }

  @Override
  public void onFailure() {
    if (presenter.view == null || presenter.view.get() == null) {
      return;
    }

    ToastUtils.show(context.getResources().getString(R.string.img_sever_error), 1);
  }
}

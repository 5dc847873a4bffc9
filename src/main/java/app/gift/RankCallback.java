/*
 * Passes a fetched book list to showBookList on the presenter's view, but only while the view
 * reference is set and its target still exists; errors are ignored.
 */
package app.gift;

import app.util3.common.callback.ResultCallback;
import app.novel.book.dialog.NovelDetailsView;

import java.util.List;

public class RankCallback implements ResultCallback {
    public final WealthPresenter presenter;

    public RankCallback(WealthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object obj) {
        List bookInfoList = (List) obj;
        if (presenter.view != null && presenter.view.get() != null) {
            ((NovelDetailsView) presenter.view.get()).showBookList(bookInfoList);
        }
    }

    @Override
    public void onError(int code, String errorInfo) {

    }
}

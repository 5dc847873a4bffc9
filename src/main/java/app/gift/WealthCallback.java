/*
 * Delivers wealth consumption info to showConsume on the presenter's view, but only while the view
 * reference and its target exist; the error path takes no action.
 */
package app.gift;

import com.cylerix.android.novelcore.userinfo.entity.WealthConsumeInfo;

import app.util3.common.callback.ResultCallback;
import app.novel.book.dialog.NovelDetailsView;

public class WealthCallback implements ResultCallback {
    public final WealthPresenter presenter;

    public WealthCallback(WealthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String errorInfo) {
        if (presenter.view != null && presenter.view.get() == null) {

        }
    }

    @Override
    public void onSuccess(Object obj) {
        WealthConsumeInfo consumeInfo = (WealthConsumeInfo) obj;
        if (presenter.view != null && presenter.view.get() != null) {
            ((NovelDetailsView) presenter.view.get()).showConsume(consumeInfo);
        }
    }
}

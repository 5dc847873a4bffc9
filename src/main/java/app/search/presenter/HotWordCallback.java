/*
 * Passes the hint-word answer to the search screen when a view is attached. With no view the
 * answer is dropped, and an error does nothing, so the box keeps whatever hint it had.
 */
package app.search.presenter;

import com.cylerix.android.novelcore.home.entity.HomeHotWord;

import app.search.author.SearchView;
import app.util3.common.callback.ResultCallback;

/** The search box's hint word (/index/hotWord) for the search screen; errors leave the hint empty. */
public class HotWordCallback implements ResultCallback<HomeHotWord> {
    public final SearchPresenter<?> presenter;

    public HotWordCallback(SearchPresenter<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HomeHotWord hotWord) {
        SearchView view = presenter.getView();
        if (view != null) {
            view.showHotWord(hotWord);
        }
    }

    @Override
    public void onError(int code, String msg) {
    }
}

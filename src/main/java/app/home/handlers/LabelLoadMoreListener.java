/*
 * When the label list asks for more items, this requests the next load of tags for the label
 * screen's cardId from its BookTagPresenter.
 */
package app.home.handlers;

import com.cylerix.android.novel.home.LabelActivity;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;
import app.novel.reader.purchase.BookTagPresenter;

public final class LabelLoadMoreListener implements OnLoadMoreListener {
    public final LabelActivity activity;

    @Override  // com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener
    public final void onLoadMore() {
        LabelActivity labelActivity = this.activity;
        ((BookTagPresenter) labelActivity.presenter).loadTags(labelActivity.cardId);
    }

    public LabelLoadMoreListener(LabelActivity activity) {
        this.activity = activity;
    }
}

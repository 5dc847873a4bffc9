/*
 * Shows the first chapter of a loaded chapter list on the presenter's view, if the view is still
 * attached.
 */
package app.novel.reader.purchase;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.google.android.gms.common.util.CollectionUtils;

import app.util3.log.AppLog;
import app.util3.common.callback.ResultCallback;
import app.home.handlers.BookDetailView;

import java.util.List;

public class ChapterListCallback implements ResultCallback {
    public final PopUpPresenter presenter;

    public ChapterListCallback(PopUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        List infos = (List) data;
        if (!(this.presenter.view == null || this.presenter.view.get() == null)) {
            // A null or empty list shows nothing, unlike the book-list path, which reports null to
            // the view.
            if (!CollectionUtils.isEmpty(infos)) {
                ((BookDetailView) this.presenter.view.get()).showChapter((BookChapterInfo) infos.get(0));
            }
        }
    }

    @Override
    public void onError(int code, String error) {
        // Errors are only logged; the view gets no call.
        AppLog.log("");
    }
}

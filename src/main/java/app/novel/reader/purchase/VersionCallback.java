/*
 * Passes loaded version info to the presenter's view while the view is still attached, and ignores
 * errors. PopUpPresenter.checkVersion creates it for the /sys/version request.
 */
package app.novel.reader.purchase;

import com.cylerix.android.novelcore.book.entity.VersionInfo;

import app.util3.common.callback.ResultCallback;
import app.home.handlers.BookDetailView;

import java.lang.ref.WeakReference;

public class VersionCallback implements ResultCallback {
    public final PopUpPresenter presenter;

    public VersionCallback(PopUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        VersionInfo versionInfo = (VersionInfo) data;
        // A cleared or collected view drops the result silently.
        WeakReference view = this.presenter.view;
        if (view != null) {
            if (view.get() != null) {
                ((BookDetailView) this.presenter.view.get()).showVersionInfo(versionInfo);
            }
        }
    }

    @Override
    public void onError(int code, String error) {
    }
}

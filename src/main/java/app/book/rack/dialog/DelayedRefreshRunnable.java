/*
 * When run, asks TaskManager to refresh tasks with a null callback, but only while the host
 * fragment's presenter field is non-null; otherwise it does nothing.
 */
package app.book.rack.dialog;

import app.jalrafen.presenter.JalraFenPresenter;
import app.novel.fragment.BasePresenterFragment;
import app.novel.sign.callback.TaskManager;

public final class DelayedRefreshRunnable implements Runnable {

    public final JalraFenFragment host;
    @Override
    public final void run() {
        BasePresenterFragment host = this.host;
        if ((JalraFenPresenter)host.presenter != null) {
            TaskManager.INSTANCE.refreshTasks(null);
        }

    }

    public DelayedRefreshRunnable(JalraFenFragment host) {
        this.host = host;
    }
}

/*
 * Reacts to task-list updates from checkVersion by asking the presenter's view to dismiss its
 * loading indicator while GoodTaskRepository.isClockInComplete() is false.
 */
package app.novel.reader.purchase;

import com.cylerix.android.novel.wallet.view.data.entity.GoodAllTask;

import androidx.lifecycle.Observer;

import app.home.handlers.BookDetailView;
import app.briraren.signin.GoodTaskRepository;

public class TaskObserver implements Observer {
    public final PopUpPresenter presenter;

    public TaskObserver(PopUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Object data) {
        GoodAllTask task = (GoodAllTask) data;
        // The delivered value is not read; only the repository's state decides.
        if (!GoodTaskRepository.instance.isClockInComplete()) {
            ((BookDetailView) this.presenter.view.get()).dismissLoading();
        }
    }
}

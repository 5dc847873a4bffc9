package app.novel.reader.purchase;

import com.cylerix.android.novel.wallet.view.data.entity.GoodAllTask;

import d.q.s;

import app.home.handlers.BookDetailView;
import app.novel.reader.module.task.GoodTaskRepository;

public class TaskObserver implements s {
    public final PopUpPresenter presenter;

    public TaskObserver(PopUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(Object data) {
        GoodAllTask task = (GoodAllTask) data;
        if (!GoodTaskRepository.instance.isClockInComplete()) {
            ((BookDetailView) this.presenter.view.get()).dismissLoading();
        }
    }
}

/*
 * Reacts to the beginner task being completed. On success it shows the beginner-success toast and
 * asks TaskManager to reload the tasks. Errors are ignored.
 */
package app.reader.purchase;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.GoodTask;

import app.main.AppSession;
import app.novel.sign.callback.TaskManager;

import app.util3.common.callback.ResultCallback;
import app.util3.toast.ToastUtils;

/**
 * The ChapterLoader passed to the constructor is not kept, so this callback never touches the
 * reader view.
 */
public class BeginnerTaskCallback implements ResultCallback<GoodTask> {
    public BeginnerTaskCallback(ChapterLoader chapterLoader) {
    }

    @Override
    public void onSuccess(GoodTask goodTask) {
        ToastUtils.showToast(AppSession.instance.application.getResources().getString(R.string.bonuscenter_toast_beginner_successful), 1);
        // Reloads with Boolean.FALSE only after the toast has been requested.
        TaskManager.INSTANCE.loadTasks(Boolean.FALSE);
    }

    @Override
    public void onError(int code, String message) {
    }
}

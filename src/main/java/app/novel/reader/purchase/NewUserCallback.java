/*
 * Handles the server's new-user jump. With an attached view and at least one book, it logs the
 * fetch. When the reader screen is not running, it marks the user new and opens the first book's
 * details (jump_type 1) or the reader (jump_type 2). While the reader is running, the jump is
 * instead stored in presenter.newUser for HistoryRecordCallback to finish.
 */
package app.novel.reader.purchase;

import android.content.Context;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.book.entity.BookNewUser;
import com.google.android.gms.common.util.CollectionUtils;

import app.util2.AppUtils;
import app.util3.common.callback.ResultCallback;
import app.novel.analytics.AgentHelper;
import app.settings.UserSettings;

public class NewUserCallback implements ResultCallback {
    public final PopUpPresenter presenter;
    public final Context context;

    public NewUserCallback(PopUpPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onSuccess(Object data) {
        BookNewUser newUser = (BookNewUser) data;
        // A detached view, a null result or an empty book list ends here, with nothing logged.
        if (!(this.presenter.view == null || this.presenter.view.get() == null || newUser == null || CollectionUtils.isEmpty(newUser.books))) {
            AgentHelper.getInstance().logBehaviorEvent("server_jump_get");
            if (!AppUtils.isActivityRunning(ReadActivity.class, this.context)) {
                UserSettings.getInstance().markNewUser(this.context);
                // Other jump_type values still mark the user new but open nothing.
                if (newUser.jump_type == 1) {
                    AgentHelper.getInstance().logBehaviorEvent("server_jump_suc");
                    NovelDetailsActivity.openDetailsByInfo(this.context, newUser.books.get(0));
                } else if (newUser.jump_type == 2) {
                    AgentHelper.getInstance().logBehaviorEvent("server_jump_suc");
                    ReadActivity.start(this.context, newUser.books.get(0));
                }
            } else {
                this.presenter.newUser = newUser;
            }
        }
    }

    @Override
    public void onError(int code, String error) {
    }
}

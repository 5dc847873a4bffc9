/*
 * Acts on a reading-history lookup to finish a deferred new-user jump stored in presenter.newUser,
 * then clears that field. Early readers, with a chapter position below 5, are sent to the stored
 * book's details or reader according to jump_type. Any success with a context marks the user as
 * new. A failure only clears the stored jump.
 */
package app.novel.reader.purchase;

import android.content.Context;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;

import app.novel.analytics.AgentHelper;
import app.settings.UserSettings;
import app.novel.store.ResultCallback;

public class HistoryRecordCallback implements ResultCallback {
    public final PopUpPresenter presenter;
    public final Context context;

    public HistoryRecordCallback(PopUpPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onSuccess(Object data) {
        BookHistoryRecordBean historyBean = (BookHistoryRecordBean) data;
        if (this.context != null) {
            // Example: position 3 with jump_type 2 opens the reader on the stored first book;
            // position 7 opens nothing.
            if (historyBean.getChapterPos() < 5) {
                UserSettings.getInstance().markNewUser(this.context);
                if (this.presenter.newUser != null && this.presenter.newUser.jump_type == 1) {
                    AgentHelper.getInstance().logBehaviorEvent("server_jump_suc");
                    NovelDetailsActivity.openDetailsByInfo(this.context, this.presenter.newUser.books.get(0));
                } else if (this.presenter.newUser != null && this.presenter.newUser.jump_type == 2) {
                    AgentHelper.getInstance().logBehaviorEvent("server_jump_suc");
                    ReadActivity.start(this.context, this.presenter.newUser.books.get(0));
                }
            } else {
                UserSettings.getInstance().markNewUser(this.context);
            }
            // Clearing here means the stored jump is used at most once; with a null context it
            // stays set.
            this.presenter.newUser = null;
        }
    }

    @Override
    public void onFailure() {
        this.presenter.newUser = null;
    }
}

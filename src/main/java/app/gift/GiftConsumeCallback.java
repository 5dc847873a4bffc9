/*
 * Result callback for spending a gift from the gift dialog. On failure it shows a server-error
 * toast. On success it notifies the dialog's listener, posts a consume event, logs reward
 * analytics, reports the book with the gift count, shows a success toast and refreshes user info.
 * Both paths do nothing once the presenter's view has been cleared, and both cast that view to
 * GiftDialog.
 */
package app.gift;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.EmptyInfo;

import app.util3.event.EventBus;
import app.util3.common.callback.ResultCallback;
import app.util3.toast.ToastUtils;
import app.novel.analytics.AgentHelper;
import app.report.event.BookAbTestEvent;
import app.report.event.InteractiveLinkEvent;
import app.novel.book.dialog.GiftDialog;
import g.e.a.d.prompt.UserStatusHelper;

public class GiftConsumeCallback implements ResultCallback {
    public final GiftPresenter presenter;
    public final int giftNum;

    public GiftConsumeCallback(GiftPresenter presenter, int giftNum) {
        this.presenter = presenter;
        this.giftNum = giftNum;
    }

    @Override
    public void onError(int code, String errorInfo) {
        if (presenter.view == null) {
            return;
        }
        GiftDialog dialog = (GiftDialog) presenter.view;
        ToastUtils.show(dialog.getResources().getString(R.string.img_sever_error), 1);
    }

    @Override
    public void onSuccess(Object obj) {
        EmptyInfo result = (EmptyInfo) obj;
        if (presenter.view != null) {
            int giftNum = this.giftNum;
            GiftDialog dialog = (GiftDialog) presenter.view;
            if (dialog.listener != null) {
                dialog.listener.onSelected();
            }
            // Posts true under EVENT_CONSUME_ALREADY so event subscribers learn that a gift was
            // consumed.
            EventBus.getInstance().post(true, "EVENT_CONSUME_ALREADY");
            AgentHelper.getInstance().logBehaviorEvent("read_gift");
            InteractiveLinkEvent interactiveLinkEvent = new InteractiveLinkEvent();
            interactiveLinkEvent.bookId = dialog.bookInfo.book_id;
            interactiveLinkEvent.action = "reward";
            AgentHelper.getInstance().logIggEvent(interactiveLinkEvent);
            BookInfo bookInfo = dialog.bookInfo;
            if (bookInfo != null) {
                // The gift count is reported as the third argument; the other two are 0.
                BookAbTestEvent.reportBook(bookInfo, "reward", giftNum, 0, 0);
            }
            ToastUtils.show(dialog.getResources().getString(R.string.gift_toast_successful), 1);
            // Reloads user info after the spend.
            UserStatusHelper.instance.refreshUserInfo();
        }
    }
}

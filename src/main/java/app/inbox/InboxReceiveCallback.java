/*
 * Handles the reply to claiming one inbox message's reward. Both outcomes first close the
 * request's progress dialog. A claim, or an already-claimed answer, then runs the same refresh
 * path, while other errors go to the shared error handler.
 */
package app.inbox;

import com.cylerix.android.novel.R;

import app.novel.misc.NovelHelper;
import app.novel.webview.BaseActivity;
import app.util3.net.callback.AppCallback;
import app.util3.toast.ToastUtils;
import g.e.a.d.prompt.UserStatusHelper;

/**
 * Reply of /userInbox/receive for one message's reward. Success, or 14001 (already received),
 * reloads that message's details so its button shows "received", refreshes the list and the
 * user's wealth; other errors are shown. The progress dialog opened for the request is closed.
 */
public class InboxReceiveCallback extends AppCallback<Object> {
    private final BaseActivity activity;
    private final Long messageId;

    public InboxReceiveCallback(BaseActivity activity, Long messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        closeDialog();
        onReceived();
    }

    @Override
    public void onError(int code, String msg) {
        closeDialog();
        // 14001 is treated as a success, so the user also sees the success toast when the reward
        // was already taken earlier.
        if (code == 14001) {
            onReceived();
        } else {
            NovelHelper.Companion.handleError(code);
        }
    }

    private void onReceived() {
        ToastUtils.show(R.string.bonuscenter_toast_beginner_successful);
        // The message's details are reloaded first, then the inbox list and the user info, all
        // through shared singletons.
        InboxManager.instance.loadInboxDetail(messageId, null, true);
        InboxManager.instance.getInboxLiveData().refresh();
        UserStatusHelper.INSTANCE.refreshUserInfo();
    }

    private void closeDialog() {
        // A null, finishing or destroyed activity is left alone.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.closeProgressDialog();
        }
    }
}

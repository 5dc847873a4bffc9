/*
 * Opens the jump described inside a fetched message. onSuccess parses the jump_msg_body JSON into
 * push data, copies its target and params into a JumpInfo, and hands that to the shared jump
 * handler. Errors go to the shared error handler.
 */
package app.inbox;

import android.content.Context;
import android.text.TextUtils;

import com.cylerix.android.novel.common.jump.JumpInfo;
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg;
import com.cylerix.android.novel.wallet.view.data.entity.InboxPushData;

import app.novel.misc.NovelHelper;
import app.util2.AppUtils;
import app.util3.net.callback.AppCallback;
import app.util3.tools.JsonUtils;

/**
 * Details of a jump message fetched on click: once they arrive, the jump in its jump_msg_body is
 * opened, the same way as for details already cached.
 */
public class MessageDetailsCallback extends AppCallback<InboxMsg> {
    private final Context context;

    public MessageDetailsCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(InboxMsg detail, int code, String msg) {
        // Details without a body, or a body that parses to null, open nothing.
        if (detail == null || TextUtils.isEmpty(detail.getJump_msg_body())) {
            return;
        }
        InboxPushData data = JsonUtils.gson.fromJson(detail.getJump_msg_body(), InboxPushData.class);
        if (data == null) {
            return;
        }
        JumpInfo info = new JumpInfo();
        // The numeric target type is carried as a string; for example, 3 becomes "3".
        info.setRedirectType(String.valueOf(data.getTarget_type()));
        // link_url stands in for an empty target_url.
        info.setRedirect_url(TextUtils.isEmpty(data.getTarget_url()) ? data.getLink_url() : data.getTarget_url());
        // redirect_page keeps target_url even when it is empty; only redirect_url falls back.
        info.setRedirect_page(data.getTarget_url());
        info.setParam_1(data.getParam_1());
        info.setParam_2(data.getParam_2());
        info.setParam_3(data.getParam_3());
        AppUtils.handleJump(context, info);
    }

    @Override
    public void onError(int code, String msg) {
        NovelHelper.Companion.handleError(code);
    }
}

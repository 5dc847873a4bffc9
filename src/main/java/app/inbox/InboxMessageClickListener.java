/*
 * Handles a tap on an inbox message row and chooses the action by push type. When the shared done
 * flag is set, it logs a coupon event and opens the coupon screen instead. Otherwise books and
 * welfare messages do nothing here. Jump messages open their target from the cached detail or load
 * the detail first, receive messages post a claim request, and reply messages open a reply dialog.
 * Each of these three reports a click event before acting.
 */
package app.inbox;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cylerix.android.novel.common.jump.JumpInfo;
import com.cylerix.android.novel.coupon.view.CouponActivity;
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg;
import com.cylerix.android.novel.wallet.view.data.entity.InboxPushData;

import app.util2.AppUtils;
import app.util3.tools.JsonUtils;
import app.novel.analytics.AgentHelper;
import app.novel.webview.BaseActivity;
import app.report.event.AppMessageEvent;
import app.settings.ApiConfig;
import app.util.StringUtils;
import kotlin.jvm.internal.Ref;

import java.util.HashMap;

public final class InboxMessageClickListener implements View.OnClickListener {
  /**
   * Read at click time; when true, every click goes to the coupon screen whatever the push type.
   */
  public final Ref.BooleanRef done;
  public final InboxAdapter.ItemHolder holder;
  public final InboxMsg msg;

  @Override
  public final void onClick(View it) {
    Ref.BooleanRef booleanRef = done;
    InboxAdapter.ItemHolder itemHolder = holder;
    InboxMsg inboxMsg2 = msg;
    if (!(booleanRef.element)) {
      InboxManager manager = InboxManager.instance;
      Context context = itemHolder.itemView.getContext();
      // Only jump, receive and reply messages are handled on click
      int booksType = InboxManager.PUSH_TYPE_BOOKS;
      Integer pushType = inboxMsg2.getPush_type();
      // A null push type matches no type constant, so it falls through every branch and the click
      // does nothing.
      if (pushType == null || booksType != pushType.intValue()) {
        int welfareType = InboxManager.PUSH_TYPE_WELFARE;
        Integer pushType1 = inboxMsg2.getPush_type();
        if (pushType1 == null || welfareType != pushType1.intValue()) {
          // Detail cache keyed by message id; a hit lets a jump message open without another load.
          InboxMsg cached = (InboxMsg) manager.getCurrentInbox().getLocal().getDetailsCache().get(inboxMsg2.getId());
          Integer pushType2 = inboxMsg2.getPush_type();
          int jumpType = InboxManager.PUSH_TYPE_JUMP;
          String defaultPage = null;
          BaseActivity activity = null;
          if (pushType2 == null || pushType2.intValue() != jumpType) {
            int receiveType = InboxManager.PUSH_TYPE_RECEIVE;
            if (pushType2 == null || pushType2.intValue() != receiveType) {
              int replyType = InboxManager.PUSH_TYPE_REPLY;
              if (pushType2 != null && pushType2.intValue() == replyType) {
                AppMessageEvent.report(inboxMsg2.getId(), inboxMsg2.getPush_type().toString(), "click");
                // The dialog needs a fragment manager, so it opens only when the row's context is
                // a BaseActivity; otherwise only the click is reported.
                if (context instanceof BaseActivity) {
                  activity = (BaseActivity) context;
                }
                if (activity != null) {
                  InboxReplyDialog dialog = new InboxReplyDialog();
                  dialog.setReplyTargetId(inboxMsg2.getId());
                  dialog.show(activity.getSupportFragmentManager(), "InboxReplyDialog");
                }
              }
            } else {
              AppMessageEvent.report(inboxMsg2.getId(), inboxMsg2.getPush_type().toString(), "click");
              if (context instanceof BaseActivity) {
                activity = (BaseActivity) context;
              }
              if (activity != null) {
                // The progress dialog is shown before the request, and InboxReceiveCallback gets
                // the activity, which may be null, along with the message id.
                activity.showProgressDialog(true);
              }
              Long id = inboxMsg2.getId();
              String baseUrl = ApiConfig.primaryApiUrl;
              HashMap<String, Object> map = new HashMap<>();
              // A null id is sent as 0 under the key id.
              StringUtils.putLongAndGetInstance(id != null ? id.longValue() : 0L, map, "id")
                  .post("/userInbox/receive", map, new InboxReceiveCallback(activity, id));
            }
          } else {
            AppMessageEvent.report(inboxMsg2.getId(), inboxMsg2.getPush_type().toString(), "click");
            if (cached == null) {
              // With no cached detail, the detail is loaded and MessageDetailsCallback continues
              // with the row's context.
              manager.loadInboxDetail(inboxMsg2.getId(), new MessageDetailsCallback(context), false);
            } else {
              // If parsing yields null, every redirect field of the JumpInfo stays null.
              InboxPushData data = JsonUtils.gson.fromJson(cached.getJump_msg_body(), InboxPushData.class);
              JumpInfo info = new JumpInfo();
              info.setRedirectType(data != null ? Integer.valueOf(data.getTarget_type()).toString() : null);
              String targetUrl;
              if (data == null || (targetUrl = data.getTarget_url()) == null) {
                targetUrl = null;
              }
              info.setRedirect_url(targetUrl);
              // An empty target URL falls back to the link URL. For example, an empty target and a
              // non-empty link give the link as the redirect URL.
              if (data != null && TextUtils.isEmpty(data.getTarget_url())) {
                String linkUrl = data.getLink_url();
                info.setRedirect_url(linkUrl == null ? null : linkUrl);
              }
              String redirectPage = data != null ? data.getTarget_url() : null;
              // The redirect page uses the raw target URL with no link fallback, so it stays empty
              // or null when only a link URL exists.
              info.setRedirect_page(redirectPage != null ? redirectPage : defaultPage);
              if (data != null) {
                info.setParam_1(data.getParam_1());
                info.setParam_2(data.getParam_2());
                info.setParam_3(data.getParam_3());
              }
              AppUtils.handleJump(context, info);
            }
          }
        }
      }
    } else {
      AgentHelper.getInstance().logEvent("inbox_coupon_jump");
      Context context2 = itemHolder.itemView.getContext();
      Intent intent = new Intent(context2, CouponActivity.class);
      context2.startActivity(intent);
    }
  }

  public InboxMessageClickListener(Ref.BooleanRef booleanRef, InboxAdapter.ItemHolder itemHolder, InboxMsg inboxMsg) {
    this.done = booleanRef;
    this.holder = itemHolder;
    this.msg = inboxMsg;
  }
}

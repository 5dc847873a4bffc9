/*
 * Claims the retain award on click. An empty parameter map is posted to /retain/receive, and the
 * result is routed through RetainReceiveCallback into the local callback. On success, and only
 * while the dialog still has its receive view, it refreshes user info and bonus, reports a receive
 * event when a log id exists, saves the award value as the close listener does, shows a success
 * toast and dismisses the dialog.
 */
package app.home.handlers;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.cylerix.android.novel.R;
import com.cylerix.android.novelcore.book.entity.RetainAwardInfo;

import java.util.HashMap;

import app.util2.AppUtils;
import app.book.remote.BookRepository;
import app.book.remote.RetainReceiveCallback;
import app.core.http.HttpClient;
import app.settings.UserSettings;
import app.report.event.ChurnWarningEvent;
import g.e.a.d.prompt.UserStatusHelper;
import app.util.StringUtils;
import app.util3.common.callback.ResultCallback;
import app.util3.toast.ToastUtils;

/**
 * 领取回流奖励
 */
public class RetainAwardReceiveListener implements View.OnClickListener {
  public final RetainAwardDialog dialog;
  public final RetainAwardInfo awardInfo;
  public final Context context;

  public RetainAwardReceiveListener(
      RetainAwardDialog dialog, RetainAwardInfo awardInfo, Context context) {
    this.dialog = dialog;
    this.awardInfo = awardInfo;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    BookRepository repository = AppUtils.getInstance().getBookRepository();
    ResultCallback callback =
        new ResultCallback() {
          @Override public void onSuccess(Object response) {
            // A null receive view means none of the success steps run, including the dismiss.
            if (dialog.receiveView != null) {
              UserStatusHelper helper = UserStatusHelper.instance;
              helper.refreshUserInfo();
              helper.requestBonus();
              // A log id of 0 skips the report; any other id is sent as a string.
              if (awardInfo.retain_logs_id != 0L) {
                ChurnWarningEvent.report("receive",
                    StringUtils.newBuilderFromString("").append(awardInfo.retain_logs_id).toString(), 0L);
              }
              UserSettings.getInstance().saveRetainReceive(awardInfo.bonus + awardInfo.coupon_price);
              ToastUtils.show(context.getResources()
                      .getString(R.string.bonuscenter_toast_beginner_successful),
                  Toast.LENGTH_LONG);
              dialog.dismiss();
            }
          }

          // Failures are ignored: the dialog stays open and nothing is shown.
          @Override public void onError(int error, String message) {
          }
        };
    HashMap<String, Object> map = new HashMap<>();
    HttpClient.getInstance().request("/retain/receive", map, new RetainReceiveCallback(repository, callback));
  }
}

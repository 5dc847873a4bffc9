/*
 * Close handler for the retain award dialog: it saves the same bonus plus coupon_price value that
 * the receive path saves, then dismisses the dialog without any network request.
 */
package app.home.handlers;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.RetainAwardInfo;

import app.settings.UserSettings;

/**
 * 关闭回流奖励弹窗
 */
public class RetainAwardCloseListener implements View.OnClickListener {
  public final RetainAwardDialog dialog;
  public final RetainAwardInfo awardInfo;

  public RetainAwardCloseListener(RetainAwardDialog dialog, RetainAwardInfo awardInfo) {
    this.dialog = dialog;
    this.awardInfo = awardInfo;
  }

  @Override
  public void onClick(View v) {
    UserSettings.getInstance()
        .saveRetainReceive(awardInfo.bonus + awardInfo.coupon_price);
    dialog.dismiss();
  }
}

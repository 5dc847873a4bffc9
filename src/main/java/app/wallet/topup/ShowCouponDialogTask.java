/*
 * Runnable that works on the first activity recorded in AppSession and does nothing unless that
 * activity is a BaseActivity. It can show two dialogs: a CouponDialog fragment for a coupon that
 * has an id, and a prompt for tourist users offering login or cancel. The two checks are
 * independent, so a tourist with a coupon that has an id sees both.
 */
package app.wallet.topup;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.Coupon;

import app.account.source.CouponDialog;
import app.main.AppSession;
import app.novel.webview.BaseActivity;
import g.e.a.d.prompt.LoginRedirectCallback;
import g.e.a.d.prompt.RunnableCallback;
import g.e.a.d.prompt.UserStatusHelper;

import app.util3.dialog.CenterDialogView;

public final class ShowCouponDialogTask implements Runnable {
        public final Coupon coupon;

        public void run() {
            Coupon coupon = this.coupon;
            AppSession session = AppSession.instance;
            Activity ac = null;
            // Only index 0 is read, and an empty list leaves ac null, which ends the task.
            if (session.activities.size() > 0) {
                ac = (Activity)session.activities.get(0);
            }

            BaseActivity act = ac instanceof BaseActivity ? (BaseActivity)ac : null;
            if (act != null) {
                String title;
                // A null coupon, or one without an id, skips the coupon dialog but still reaches
                // the tourist check.
                if (coupon != null && coupon.getCoupon_id() != null) {
                    CouponDialog dialog = new CouponDialog();
                    dialog.coupon = coupon;
                    FragmentManager fragmentManager = act.getSupportFragmentManager();
                    dialog.show(fragmentManager, "CouponDialog");
                }

                if (UserStatusHelper.INSTANCE.isTourist()) {
                    CenterDialogView.CommonDialogBuilder builder = new CenterDialogView.CommonDialogBuilder();
                    builder.cancelable = false;
                    title = act.getResources().getString(R.string.topup_txt_tourist_explain);
                    builder.content = title;
                    title = act.getResources().getString(R.string.topup_txt_tourist_login);
                    builder.confirmText = title;
                    title = act.getResources().getString(R.string.library_txt_delete_cancel);
                    builder.cancelText = title;
                    // Confirm goes through LoginRedirectCallback on this activity, and cancel gets
                    // a RunnableCallback built with null.
                    builder.confirmCallback = new LoginRedirectCallback(act);
                    builder.cancelCallback = new RunnableCallback(null);
                    CenterDialogView dialogView = new CenterDialogView(act, builder);
                    // The Dialog hosts the view as its content, and the view is handed the dialog
                    // back through setDialog.
                    Dialog dialog = new Dialog(act, R.style.CenterDialogStyle);
                    dialog.setContentView(dialogView);
                    dialogView.setDialog(dialog);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // The decor view gets 20 dp of padding on the left and right, and the
                        // window width is set to the full screen width. For example, on a 1080 px
                        // screen at density 3 that is 60 px per side.
                        window.getDecorView().setPadding(app.util3.AppUtils.dpToPx(act, 20), 0, app.util3.AppUtils.dpToPx(act, 20), 0);
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.width = act.getResources().getDisplayMetrics().widthPixels;
                        window.setAttributes(params);
                    }

                    // A dialog shown on a finishing activity would fail to attach to its window,
                    // so it is skipped then.
                    if (!act.isFinishing()) {
                        dialog.show();
                    }
                }
            }

        }

        public ShowCouponDialogTask(Coupon coupon) {
            this.coupon = coupon;
        }
    }

/*
 * Reacts to each stage of a chapter product payment started from the reader. Payment errors map
 * code and subCode to toasts. A passed pay check records the purchase, logs an event, updates the
 * page view for the product and may show a coupon dialog. Order creation and order errors update
 * the view and log behaviour events. Several stage hooks are empty, and the toasts and logging in
 * onPayError, onPayCheckResult and onVerifyError run without any view check.
 */
package app.reader.purchase;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.wallet.view.TopUpActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import app.pay.google.model.GoogleAckModel;
import app.pay.google.model.PayCenterData;

import app.account.source.CouponDialog;
import app.account.source.RemindPayDialog;
import app.main.AppSession;
import app.novel.analytics.AgentHelper;
import app.novel.misc.NovelHelper;
import app.novel.misc.PayListener;
import app.novel.read.page.ReadContract;
import app.util.StringUtils;
import app.util3.toast.ToastUtils;

import app.pay.google.api.PayState;

public class PayResultCallback implements PayListener {
    public final ChapterLoader presenter;
    public final ProductItem item;
    public final Activity activity;
    public final PageView pageView;

    public PayResultCallback(ChapterLoader presenter, ProductItem item, Activity activity, PageView pageView) {
        this.presenter = presenter;
        this.item = item;
        this.activity = activity;
        this.pageView = pageView;
    }

    @Override
    public void onPayStatus(PayState payRequest, Object obj) {
    }

    @Override
    public void onPaySuccess(PayState payRequest, boolean isUseWebPage, PayCenterData data, GoogleAckModel ack) {
        ToastUtils.showToast(R.string.google_txt_pay_fail);
    }

    @Override
    public void onPayError(PayState payRequest, int code, int subCode, String message) {
        // The checks run in order: code -102, then code -1, then subCode. Example: code -3 with
        // subCode 7 shows the fail text followed by ":7". Any other code with subCode 1 shows no
        // toast.
        if (-102 == code) {
            ToastUtils.showToast(R.string.google_txt_pay_commodity);
        } else if (-1 == code) {
            ToastUtils.showToast(R.string.google_txt_pay_server);
        } else if (1 != subCode) {
            // The message is built from the application's resources so the subCode can be
            // appended. The second showToast argument is 1.
            ToastUtils.showToast(AppSession.instance.application.getResources().getString(R.string.google_txt_pay_fail) + ":" + subCode, 1);
        }
    }

    @Override
    public void onPayResultWithMessage(PayState payRequest, boolean isUseWebPage, PayCenterData data, GoogleAckModel model, String msg) {
    }

    @Override
    public void onPayCheckResult(PayCheckResult payCheckResult) {
        // The price becomes text by appending it to a builder started from an empty string. is_pay
        // equal to 1 becomes true and any other value false, and getUser_wealth() must be
        // non-null.
        TopUpActivity.trackPurchase(StringUtils.newBuilderFromString("").append(this.item.getPrice()).toString(), payCheckResult.is_buy_before(),
                payCheckResult.getUser_wealth().is_pay == 1 ? true : false, 0L, null);
        AgentHelper.getInstance().logBehaviorEvent("notice_nocoin_suc");
        // The page view is updated with the bought product before any coupon dialog is shown.
        this.pageView.updateProductRatio(this.item);
        if (payCheckResult.getUser_coupon() != null) {
            CouponDialog dialog = new CouponDialog();
            dialog.coupon = payCheckResult.getUser_coupon();
            // Precondition: the activity must be a FragmentActivity, or this cast throws
            // ClassCastException. The dialog is shown under the tag CouponDialog.
            dialog.show(((FragmentActivity) this.activity).getSupportFragmentManager(), "CouponDialog");
        }
    }

    @Override
    public void onPayCheckError(String msg) {
        if (this.presenter.view != null
                && this.presenter.view.get() != null) {
            ((ReadContract) this.presenter.view.get()).showError();
        }
    }

    @Override
    public void onVerifyError(int code, String msg) {
        AgentHelper.getInstance().logBehaviorEvent("read_chapter_order_fail_a");
    }

    @Override
    public void onOrderCreated(String orderId) {
        // All four steps, including saving the item id and logging the unlock with the order id,
        // are skipped when the view reference or its referent is null.
        if (this.presenter.view != null
                && this.presenter.view.get() != null) {
            ((ReadContract) this.presenter.view.get()).showError();
            AgentHelper.getInstance().logBehaviorEvent("read_chapter_order_create_a");
            RemindPayDialog.Companion.saveProduct(this.item.getItem_id());
            // Passes 0L and null alongside the activity and the order id.
            NovelHelper.instance.logUnlockEvent(this.activity, 0L, null, orderId);
        }
    }

    @Override
    public void onCreateOrderError(int code, String msg) {
        // Skipped entirely without a view, so neither the event nor the toast appears in that
        // case.
        if (this.presenter.view != null
                && this.presenter.view.get() != null) {
            ((ReadContract) this.presenter.view.get()).showError();
            AgentHelper.getInstance().logBehaviorEvent("read_chapter_order_fail");
            ToastUtils.showToast(R.string.Charge_failtxt);
        }
    }
}

/*
 * Turns payment events for an ad-removal purchase into toasts, reports sent through
 * reportRemoveAdResult with the AdScene, and calls on the optional PayCallback. Order creation and
 * a successful pay check reach the PayCallback as order-created and paid. Request and order
 * failures reach it as their failure calls. The other error paths only toast or report.
 */
package app.novel.misc;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult;
import app.pay.google.model.GoogleAckModel;
import app.pay.google.model.PayCenterData;
import app.util2.AppUtils;
import app.main.AppSession;
import ad.manager.AdScene;
import app.pay.google.api.PayState;
import app.pay.google.util.PayLogger;
import app.util3.toast.ToastUtils;

public class PayResultCallback implements PayListener {
    public final PayCallback listener;
    public final AdScene orderInfo;

    @Override
    public void onPayError(PayState billingFlowParams, int code, int status, String message) {
        // Codes -102 and -1 get their own toasts. Any other code shows the fail text with the
        // status appended when status is not 1, e.g. status 3 shows '<fail>:3'.
        if (-102 == code) {
            ToastUtils.show(R.string.google_txt_pay_commodity);
        } else if (-1 == code) {
            ToastUtils.show(R.string.google_txt_pay_server);
        } else if (1 != status) {
            ToastUtils.show(AppSession.instance.application.getResources().getString(R.string.google_txt_pay_fail) + ":" + status, 1);
        }
        // The report does not depend on the code, so a -102 error with status 3 still reports
        // failure with reason '3'; status 1 is never reported.
        if (1 != status) {
            AppUtils.reportRemoveAdResult(orderInfo, false, (status + ""));
        }
    }

    @Override
    public void onPayCheckResult(PayCheckResult payCheckResult) {
        // A null result counts as a failure, and the PayCallback is not told.
        if (payCheckResult == null) {
            AppUtils.reportRemoveAdResult(orderInfo, false, "payResultNull");
            return;
        }
        AppUtils.reportRemoveAdResult(orderInfo, true, "");
        PayCallback callback = listener;
        if (callback != null) {
            callback.onPaySucceeded();
        }
    }

    @Override
    public void onPayCheckError(String msg) {
        PayCallback callback = listener;
        if (callback != null) {
            callback.onRequestFailed();
        }
    }

    @Override
    public void onPaySuccess(PayState billingFlowParams, boolean rs, PayCenterData payCenterData, GoogleAckModel googleAckModel) {
        // This path shows the fail toast and reports failure with reason ConfirmedFail; it does
        // not call the PayCallback.
        ToastUtils.show(R.string.google_txt_pay_fail);
        PayLogger.log("string:支付失败 onPayFail (SDK 张三)");
        AppUtils.reportRemoveAdResult(orderInfo, false, "ConfirmedFail");
    }

    @Override
    public void onPayResultWithMessage(PayState billingFlowParams, boolean rs, PayCenterData payCenterData, GoogleAckModel googleAckModel, String message) {
    }

    @Override
    public void onPayStatus(PayState billingFlowParams, Object o) {
    }

    @Override
    public void onVerifyError(int code, String message) {
        AppUtils.reportRemoveAdResult(orderInfo, false, "verifyFail");
    }

    @Override
    public void onOrderCreated(String orderId) {
        PayCallback callback = listener;
        if (callback != null) {
            callback.onOrderCreated();
        }
    }

    @Override
    public void onCreateOrderError(int code, String message) {
        ToastUtils.show(R.string.Charge_failtxt);
        AppUtils.reportRemoveAdResult(orderInfo, false, "createOrderFail");
        PayCallback callback = listener;
        if (callback != null) {
            callback.onCreateOrderFailed();
        }
    }

    public PayResultCallback(PayCallback listener, AdScene orderInfo) {
        this.listener = listener;
        this.orderInfo = orderInfo;
    }
}

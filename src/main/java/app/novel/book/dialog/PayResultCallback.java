/*
 * Receives each stage of a coin purchase started from the vote dialog: order creation, payment and
 * the server check. Error and order-created handlers close the progress dialog, and most handlers
 * return at once if the activity is null, finishing or destroyed. Once the purchase is checked, it
 * records it with the product price and book id and resubmits the vote with the recharge source.
 */
package app.novel.book.dialog;

import android.widget.Toast;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.TopUpActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import app.novel.webview.BaseActivity;
import app.pay.google.model.GoogleAckModel;
import app.pay.google.model.PayCenterData;
import app.pay.google.api.PayState;
import app.util3.toast.ToastUtils;
public class PayResultCallback implements app.novel.misc.PayListener{
    public final VoteDialog fragment;
    /**
     * Product chosen by BuyCoinsCallback; its price is reported when the purchase is checked.
     */
    public final ProductItem p;
    public PayResultCallback(VoteDialog fragment,ProductItem p){
        this.fragment=fragment;
        this.p=p;
    }

    @Override
    public void onCreateOrderError(int code, String msg) {
        if (null == fragment.activity || fragment.activity.isFinishing() || fragment.activity.isDestroyed()) {
            return;
        }
        // The dialog is closed and the failure toast shown only while the dialog's vote button
        // still exists.
        if (null != fragment.voteButton) {
            ((BaseActivity)fragment.activity).closeProgressDialog();
            ToastUtils.show(R.string.Charge_failtxt);
        }
    }


    @Override
    public void onPayError(PayState payParams, int code, int billingCode, String billingMsg) {
        if (null == fragment.activity || fragment.activity.isFinishing() || fragment.activity.isDestroyed()) {
            return;
        }
        // Codes -102 and -1 each get their own message; otherwise any billing code other than 1 is
        // appended to the generic failure text, so billing code 7 shows the failure message
        // followed by ":7". With another code and billing code 1 no toast appears.
        if (-102 == code) {
            ToastUtils.show(R.string.google_txt_pay_commodity);
        } else if (-1 == code) {
            ToastUtils.show(R.string.google_txt_pay_server);
        } else if (1 != billingCode) {
            ToastUtils.show(fragment.getContext().getResources().getString(R.string.google_txt_pay_fail) + ':' + billingCode, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onPayResultWithMessage(PayState payParams, boolean isSubs, PayCenterData centerData, GoogleAckModel recieptData, String message) {

    }

    @Override
    public void onOrderCreated(String orderId) {
        if (null == fragment.activity || fragment.activity.isFinishing() || fragment.activity.isDestroyed()) {
            return;
        }
        // The progress dialog is closed as soon as the order exists, before payment itself
        // completes.
        if (null != fragment.voteButton) {
            ((BaseActivity)fragment.activity).closeProgressDialog();
        }
    }

    @Override
    public void onPaySuccess(PayState payParams, boolean isSubs, PayCenterData centerData, GoogleAckModel recieptData) {
        ToastUtils.show(R.string.google_txt_pay_fail);
    }

    @Override
    public void onPayCheckResult(PayCheckResult payCheckResult) {
        // The price becomes a string by concatenation, and the third argument is true only when
        // the user's wealth reports is_pay equal to 1.
        TopUpActivity.trackPurchase("" + p.getPrice(),
                payCheckResult.is_buy_before(),
                payCheckResult.getUser_wealth().is_pay == 1,
                fragment.bookInfo.book_id,
                null);
        fragment.submitVote("recharge");//充值成功后继续投票
    }

    @Override
    public void onPayStatus(PayState payParams, Object status) {

    }

    @Override
    public void onPayCheckError(String reason) {
        if (null == fragment.activity || fragment.activity.isFinishing() || fragment.activity.isDestroyed()) {
            return;
        }
        if (null != fragment.voteButton) {
            ((BaseActivity)fragment.activity).closeProgressDialog();
        }
    }

    @Override
    public void onVerifyError(int code, String message) {

    }
}

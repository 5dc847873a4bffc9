/*
 * Turns the payment flow's callbacks for a product bought from the reader into toasts, a failure
 * dialog, purchase tracking and behavior events. The reader passed in supplies the page view and
 * the failure dialog. The page view is stopped when an order is created or fails. The dialog is
 * shown over payRequest. A passed pay check here only records tracking and events, and never buys
 * or reloads a chapter.
 */
package app.read.chapterload;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.wallet.view.TopUpActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import app.pay.google.model.GoogleAckModel;
import app.pay.google.model.PayCenterData;
import app.pay.google.api.PayState;

import app.main.AppSession;
import app.novel.analytics.AgentHelper;
import app.novel.misc.PayListener;
import app.novel.webview.BaseActivity;
import app.util3.toast.ToastUtils;
import app.util.StringUtils;

public class ChapterBuyPayCallback implements PayListener {
	public final ProductItem product;
	public final int payType;
	public final BaseActivity payRequest;
	public final ChapterPayManager reader;

	public ChapterBuyPayCallback(
			ChapterPayManager reader,
			BaseActivity payRequest,
			ProductItem product, 
			int payType) {
		this.reader = reader;
		this.payRequest = payRequest;
		this.product = product;
		this.payType = payType;
	}

	@Override
	public void onPayError(PayState iPayParams, int iErrCode, int err, String errMsg) {
		// Checks run in order. The two iErrCode values come first. Then err 0 opens the failure
		// dialog, err 1 stays silent, and any other err is toasted with its code appended; for
		// example, err 7 gives the fail text followed by ":7".
		if (-102 == iErrCode) {
			ToastUtils.show(R.string.google_txt_pay_commodity);
		} else if (-1 == iErrCode) {
			ToastUtils.show(R.string.google_txt_pay_server);
		} else if (err == 0) {
			reader.showPayFailDialog(payRequest);
		} else if (1 != err) {
			ToastUtils.showText(AppSession.instance.application.getResources().getString(R.string.google_txt_pay_fail) + ":" + err, 1);
		}
	}

	@Override
	public void onPayCheckResult(PayCheckResult result) {
		// Appending to an empty builder gives the price in its string form for tracking.
		String price = StringUtils.newBuilderFromString("").append(product.getPrice()).toString();
		boolean before = result.is_buy_before();
		// Membership counts only when is_pay equals 1; any other value is tracked as non-member.
		boolean member = result.getUser_wealth().is_pay == 1;
		long bookId = reader.readView.getBookInfoBean().bookId;
		TopUpActivity.trackPurchase(price, before, member, bookId, null);
		// Only pay types 2222, 22 and 222 log an extra event; any other type records tracking
		// alone.
		if (payType == 2222) {
			AgentHelper.getInstance().onIggBehaviorEvent("month_retention_buy");
		} else if (payType == 22) {
			AgentHelper.getInstance().onIggBehaviorEvent("new_unlock_default_month_success");
		} else if (payType == 222) {
			AgentHelper.getInstance().onIggBehaviorEvent("unlock_retention_popup_buy_success");
		}
	}

	@Override
	public void onPayCheckError(String msg) {
		((PageView) reader.readView).stopReading();
	}

	@Override
	public void onPaySuccess(PayState params, boolean flag, PayCenterData data, GoogleAckModel model) {
		ToastUtils.show(R.string.google_txt_pay_fail);
	}

	@Override
	public void onPayStatus(PayState params, Object status) {
	}

	@Override
	public void onVerifyError(int code, String msg) {
	}

	@Override
	public void onOrderCreated(String s) {
		((PageView) reader.readView).stopReading();
	}

	@Override
	public void onCreateOrderError(int i, String s) {
		((PageView) reader.readView).stopReading();
		ToastUtils.show(R.string.Charge_failtxt);
	}

	@Override
	public void onPayResultWithMessage(PayState params, boolean flag, PayCenterData data, GoogleAckModel model,
			String message) {
	}
}

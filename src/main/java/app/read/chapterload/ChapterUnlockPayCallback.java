/*
 * Handles the payment callbacks for a product bought to unlock a chapter, and keeps the book,
 * chapter and lock details needed afterwards. When the order is created, it stops reading, stores
 * the product id through AutoUnlockAfterPay and logs an unlock event with the order id. When the
 * pay check passes, it tracks the purchase and then, depending on payType, either buys the chapter
 * through the reader or reloads it. It also refreshes the product ratio and may offer a coupon.
 * Order failures stop reading and show a toast, and verify failures show the reader's failure
 * dialog over payRequest.
 */
package app.read.chapterload;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.wallet.view.TopUpActivity;
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;
import com.cylerix.android.novelcore.common.entity.NewPayPageLockItemInfo;
import app.pay.google.model.GoogleAckModel;
import app.pay.google.model.PayCenterData;
import app.pay.google.api.PayState;

import app.account.source.AutoUnlockAfterPay;
import app.account.source.CouponDialog;
import app.main.AppSession;
import app.novel.analytics.AgentHelper;
import app.novel.misc.NovelHelper;
import app.novel.misc.PayListener;
import app.novel.read.page.ReadDataProvider;
import app.novel.webview.BaseActivity;
import app.pay.google.util.PayLogger;
import app.util3.toast.ToastUtils;
import app.util.StringUtils;

public class ChapterUnlockPayCallback implements PayListener {
	public final ProductItem product;
	public final long bookId;
	public final String chapterId;
	public final int payType;
	public final BaseActivity payRequest;
	public final ChapterPayManager reader;
	/**
	 * Passed unchanged to buyChapter when payType is 2.
	 */
	public final NewPayPageLockItemInfo lockItemInfo;
	public final int chapterIndex;
	/**
	 * Forwarded to buyChapter along with chapterIndex; not used otherwise.
	 */
	public final boolean autoBuy;

	public ChapterUnlockPayCallback(
			ChapterPayManager reader,
			ProductItem product, 
			long bookId, 
			String chapterId,
			BaseActivity payRequest,
			int payType,
			int chapterIndex,
			boolean autoBuy,
			NewPayPageLockItemInfo lockItemInfo
			) {
		this.reader = reader;
		this.product = product;
		this.bookId = bookId;
		this.chapterId = chapterId;
		this.payRequest = payRequest;
		this.payType = payType;
		this.chapterIndex = chapterIndex;
		this.autoBuy = autoBuy;
		this.lockItemInfo = lockItemInfo;
	}

	@Override
	public void onPayError(PayState iPayParams, int iErrCode, int err, String errMsg) {
		// Same order of checks as the buy callback. The iErrCode values come first. Then err 0
		// opens the failure dialog, err 1 stays silent, and other err values are toasted with the
		// code appended.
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
		String price = StringUtils.newBuilderFromString("").append(product.getPrice()).toString();
		boolean before = result.is_buy_before();
		boolean member = result.getUser_wealth().is_pay == 1;
		TopUpActivity.trackPurchase(price, before, member, bookId, null);
		// The event name carries the item id, so each product logs under its own name.
		AgentHelper.getInstance().logBehaviorEvent("unlock_paid_in_buy_success_" + product.getItem_id());
		// Type 2 continues into buyChapter with its first argument true. Types 22 and 222 log
		// their own event and reload the chapter. Any other type does neither.
		if (payType == 2) {
			reader.buyChapter(true, chapterIndex, autoBuy, lockItemInfo);
		} else if (payType == 22) {
			AgentHelper.getInstance().onIggBehaviorEvent("new_unlock_default_no_month_success");
			((PageView) reader.readView).reloadChapter();
		} else if (payType == 222) {
			AgentHelper.getInstance().onIggBehaviorEvent("unlock_retention_popup_next_success");
			((PageView) reader.readView).reloadChapter();
		}
		((PageView) reader.readView).updateProductRatio(product);
		// The product ratio has already been updated for every type; the coupon dialog appears
		// only when the check result carries a coupon.
		if (result.getUser_coupon() != null) {
			CouponDialog dialog = new CouponDialog();
			dialog.coupon = result.getUser_coupon();
			dialog.show(payRequest.getSupportFragmentManager(), "CouponDialog");
		}
	}

	@Override
	public void onPayCheckError(String msg) {
		((PageView) reader.readView).stopReading();
	}

	@Override
	public void onPaySuccess(PayState params, boolean flag, PayCenterData data, GoogleAckModel model) {
		ToastUtils.show(R.string.google_txt_pay_fail);
		PayLogger.log("string:支付失败 onPayFail (SDK 张三)");
	}

	@Override
	public void onPayStatus(PayState params, Object status) {
	}

	@Override
	public void onVerifyError(int code, String msg) {
		AgentHelper.getInstance().logBehaviorEvent("read_chapter_order_fail_a");
		reader.showPayFailDialog(payRequest);
	}

	@Override
	public void onOrderCreated(String orderId) {
		((PageView) reader.readView).stopReading();
		AgentHelper.getInstance().logBehaviorEvent("read_chapter_order_create_a");
		// The product's item id is stored as soon as the order exists.
		AutoUnlockAfterPay.savePayOrderProductId(product.getItem_id());
		// The reader's data provider supplies the context for the unlock event, which also carries
		// the book id, chapter id and new order id.
		ReadDataProvider readView = reader.readView;

		NovelHelper.Companion.logUnlockEvent(readView.getContext(),
				bookId, chapterId, orderId);
	}

	@Override
	public void onCreateOrderError(int i, String s) {
		((PageView) reader.readView).stopReading();
		AgentHelper.getInstance().logBehaviorEvent("read_chapter_order_fail");
		ToastUtils.show(R.string.Charge_failtxt);
	}

	@Override
	public void onPayResultWithMessage(PayState params, boolean flag, PayCenterData data, GoogleAckModel model,
			String message) {
	}
}

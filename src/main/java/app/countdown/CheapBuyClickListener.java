/*
 * Buy-button handler on the discount list screen that picks one of three outcomes for the card's
 * bag. When the discounted price exceeds the user's coin balance it shows CheapBuyDialog;
 * otherwise, if the bag's local expiry is still ahead of the elapsed-realtime clock, it shows a
 * progress dialog and asks a new BookTicketViewModel to open the ticket; failing both it shows a
 * discount-expired toast. The pack_detail_buy event is logged on every click before any check.
 */
package app.countdown;

import android.os.SystemClock;
import android.view.View;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.cheap.CheapListActivity;
import com.cylerix.android.novelcore.book.entity.CheapBagInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

import app.novel.analytics.AgentHelper;
import g.e.a.d.prompt.UserStatusHelper;
import app.wallet.topup.ticket.BookTicketViewModel;
import app.util3.toast.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CheapBuyClickListener implements View.OnClickListener {
    public final HomeCardItemInfo cardInfo;
    public final CheapListActivity activity;

    public CheapBuyClickListener(HomeCardItemInfo homeCardItemInfo, CheapListActivity cheapListActivity) {
        this.cardInfo = homeCardItemInfo;
        this.activity = cheapListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Long discountPrice;
        long price;
        Long expireTime;
        CheapBagInfo cheapBagInfo;
        HomeCardItemInfo homeCardItemInfo = this.cardInfo;
        CheapListActivity cheapListActivity = this.activity;
        CheapListActivity.Companion companion = CheapListActivity.Companion;
        Intrinsics.checkNotNullParameter(cheapListActivity, "this$0");
        AgentHelper.getInstance().logBehaviorEvent("pack_detail_buy");
        Long discountId = null;
        if (homeCardItemInfo == null || (cheapBagInfo = homeCardItemInfo.cheapBagInfo) == null) {
            discountPrice = null;
        } else {
            discountPrice = cheapBagInfo.discount_price;
        }
        // A missing card, bag or price counts as price 0. Example: price 120 with 100 coins gives
        // 20 > 0 and opens the dialog; with 120 coins the difference is 0 and the flow moves on to
        // the expiry check.
        if (discountPrice == null) {
            price = 0;
        } else {
            price = discountPrice.longValue();
        }
        // Not enough coins: offer a top-up first
        if (price - UserStatusHelper.INSTANCE.getCoins() > 0) {
            CheapBuyDialog cheapBuyDialog = new CheapBuyDialog();
            // The dialog receives the activity's discountId, not the bag's discount_id.
            cheapBuyDialog.cardId = cheapListActivity.discountId;
            cheapBuyDialog.show(cheapListActivity.getSupportFragmentManager(), "CheapBuyDialog");
            return;
        }
        CheapBagInfo cheapBagInfo2 = homeCardItemInfo == null ? null : homeCardItemInfo.cheapBagInfo;
        if (cheapBagInfo2 == null) {
            expireTime = null;
        } else {
            expireTime = cheapBagInfo2.expire_time_milis_local;
        }
        if (expireTime == null) {
            expireTime = 0L;
        }
        // expire_time_milis_local is compared with SystemClock.elapsedRealtime(), so it is on the
        // since-boot clock, not wall time; a missing value becomes 0 and always reads as expired.
        if (expireTime.longValue() > SystemClock.elapsedRealtime()) {
            cheapListActivity.showProgressDialogLaterCancelable();
            BookTicketViewModel bookTicketViewModel = new BookTicketViewModel();
            if (homeCardItemInfo != null) {
                CheapBagInfo cheapBagInfo3 = homeCardItemInfo.cheapBagInfo;
                if (cheapBagInfo3 != null) {
                    discountId = cheapBagInfo3.discount_id;
                }
            }
            // A missing discount id is sent as 0.
            bookTicketViewModel.openTicket(discountId == null ? 0 : discountId.longValue(), cheapListActivity, "detail");
            return;
        }
        ToastUtils.show(R.string.Discount_expired);
    }
}

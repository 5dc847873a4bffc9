/*
 * Buy button for a discount pack card. Each tap logs "pack_buy". It then checks the card's local
 * expiry time against the device's time since boot. If the pack is still valid and the view's
 * context is a BaseActivity, it opens the purchase dialog for the bag id fixed at construction;
 * once the pack has expired it shows a toast instead.
 */
package app.countdown;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.novel.analytics.AgentHelper;
import app.novel.webview.BaseActivity;
import app.util3.toast.ToastUtils;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.book.cheap.DiscoverCheapPacketView;
import com.cylerix.android.novelcore.book.entity.CheapBagInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

import kotlin.jvm.internal.Intrinsics;

public final class CheapPacketBuyListener implements View.OnClickListener {
    public final DiscoverCheapPacketView packetView;
    public final long bagId;

    public CheapPacketBuyListener(DiscoverCheapPacketView view, long bagId) {
        this.packetView = view;
        this.bagId = bagId;
    }

    @Override
    public final void onClick(View view) {
        DiscoverCheapPacketView packetView = this.packetView;
        long bagId = this.bagId;
        Intrinsics.checkNotNullParameter(packetView, "this$0");
        AgentHelper.getInstance().logBehaviorEvent("pack_buy");
        HomeCardItemInfo homeCardItemInfo = packetView.cheapCard;

        // A missing card, bag or expiry counts as 0 and so as expired.
        Long expireTime = null;
        if (homeCardItemInfo != null) {
            CheapBagInfo cheapBagInfo = homeCardItemInfo.cheapBagInfo;
            if (cheapBagInfo != null) {
                expireTime = cheapBagInfo.expire_time_milis_local;
            }
        }

        // Example: expiry 50000 with elapsedRealtime 40000 opens the dialog; expiry 30000 shows
        // the expired toast.
        if ((expireTime == null ? 0 : expireTime) > SystemClock.elapsedRealtime()) {

            FragmentActivity baseActivity = null;
            Context context = packetView.getContext();
            // The dialog needs a fragment manager, so it is shown only when the view sits in a
            // BaseActivity; otherwise the tap ends after logging.
            if (context != null && context instanceof BaseActivity) {
                baseActivity = (BaseActivity) context;
            }

            if (baseActivity != null) {
                FragmentManager supportFragmentManager = baseActivity.getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    CheapBuyDialog cheapBuyDialog = new CheapBuyDialog();
                    // The bag id is set before show so the dialog knows which pack to buy.
                    cheapBuyDialog.cardId = bagId;
                    cheapBuyDialog.show(supportFragmentManager, "CheapBuyDialog");
                }
            }
        } else {
            ToastUtils.show(R.string.Discount_expired);
        }
    }
}

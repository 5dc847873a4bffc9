/*
 * Marks the coupon row in the account list with an enabled ToggleState when a positive coupon
 * value arrives, logs that the red dot was shown, and refreshes the list.
 */
package app.account.me;

import androidx.recyclerview.widget.RecyclerView;

import app.novel.analytics.AgentHelper;
import com.cylerix.android.novel.R;
import kotlin.jvm.internal.Intrinsics;

public final class CouponRedDotObserver implements androidx.lifecycle.Observer {
    public final MeFragment fragment;

    public CouponRedDotObserver(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public final void onChanged(Object value) {
        MeFragment meFragment = this.fragment;
        Long num = (Long) value;
        Intrinsics.checkNotNullParameter(meFragment, "this$0");
        RecyclerView.Adapter adapter = null;
        RecyclerView recyclerView = (RecyclerView) meFragment.getCachedView(R.id.recyclerView);
        RecyclerView.Adapter adapter2 = recyclerView != null ? recyclerView.getAdapter() : null;
        if (adapter2 instanceof AccountListAdapter) {
            adapter = (AccountListAdapter) adapter2;
        }
        // Nothing happens unless the recycler view exists and its adapter is an
        // AccountListAdapter.
        if (adapter != null) {
            Intrinsics.checkNotNullExpressionValue(num, "it");
            // Zero or negative values do nothing: an extra set earlier is not cleared, and no
            // refresh or event occurs.
            if (num.longValue() > 0) {
                AgentHelper.getInstance().logBehaviorEvent("coupons_red_show");
                ToggleState toggleState = new ToggleState();
                toggleState.enabled = true;
                AccountItem couponItem = meFragment.couponItem;
                if (couponItem != null) {
                    couponItem.extra = toggleState;
                }
                // The refresh and the event both run even if couponItem is null.
                adapter.notifyDataSetChanged();
            }
        }
    }
}

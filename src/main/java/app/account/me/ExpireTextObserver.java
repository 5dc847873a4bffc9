/*
 * Sets the coupon row's subtitle from the latest list of coupon templates and refreshes the
 * account list, using the resources captured when the observer was made.
 */
package app.account.me;

import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ExpireTextObserver implements androidx.lifecycle.Observer {
    public final MeFragment fragment;
    public final Resources resources;

    public ExpireTextObserver(MeFragment meFragment, Resources resources) {
        this.fragment = meFragment;
        this.resources = resources;
    }

    @Override
    public final void onChanged(Object value) {
        MeFragment meFragment = this.fragment;
        Resources resources = this.resources;
        List couponTemplates = (List) value;
        Intrinsics.checkNotNullParameter(meFragment, "this$0");
        AccountListAdapter accountListAdapter = null;
        RecyclerView recyclerView = (RecyclerView) meFragment.getCachedView(R.id.recyclerView);
        RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        // Without an AccountListAdapter on the recycler view, the update is skipped.
        if (adapter instanceof AccountListAdapter) {
            accountListAdapter = (AccountListAdapter) adapter;
        }
        if (accountListAdapter != null) {
            AccountItem couponItem = meFragment.couponItem;
            if (couponItem != null) {
                // A list with one or more entries shows me_txt_expire, and a null or empty list
                // sets the subtitle to an empty string; for example, two templates give the expire
                // text.
                couponItem.subtitle = (couponTemplates != null ? couponTemplates.size() : 0) > 0 ? resources.getString(R.string.me_txt_expire) : "";
            }
            accountListAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Observer that redraws the account list when month-card data arrives, but only if that data
 * carries at least two products.
 */
package app.account.me;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.wallet.view.data.entity.MonthCardsData;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class MonthCardsObserver implements Observer {
    public final MeFragment owner;

    public MonthCardsObserver(MeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        ArrayList<ProductItem> dataList;
        MeFragment this$0 = owner;
        MonthCardsData monthCardsData = (MonthCardsData) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The count falls back to zero when the data or its product list is null.
        int size = 0;
        if (monthCardsData != null && (dataList = monthCardsData.getDataList()) != null) {
            size = dataList.size();
        }
        // With one or zero products nothing is redrawn, so a reply with 1 item leaves the list as
        // it was; with 2 or more, the adapter is told its whole data set changed.
        if (size >= 2) {
            RecyclerView recyclerView = (RecyclerView) this$0.getCachedView(R.id.recyclerView);
            RecyclerView.Adapter adapter = null;
            if (recyclerView != null) {
                adapter = recyclerView.getAdapter();
            }
            AccountListAdapter adapter2 = adapter instanceof AccountListAdapter ? (AccountListAdapter) adapter : null;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            }
        }
    }
}

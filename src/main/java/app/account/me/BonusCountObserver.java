/*
 * Reacts to a new bonus count by rewriting the bonus-center row's subtitle and refreshing the
 * account list. It works only when the fragment's recycler view is present and holds an
 * AccountListAdapter; otherwise the update is dropped.
 */
package app.account.me;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class BonusCountObserver implements androidx.lifecycle.Observer {
    public final MeFragment fragment;

    public BonusCountObserver(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public final void onChanged(Object value) {
        MeFragment meFragment = this.fragment;
        Integer num = (Integer) value;
        Intrinsics.checkNotNullParameter(meFragment, "this$0");
        AccountListAdapter accountListAdapter = null;
        RecyclerView recyclerView = (RecyclerView) meFragment.getCachedView(R.id.recyclerView);
        RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        // Any other adapter type, or a missing recycler view, leaves accountListAdapter null, so
        // nothing changes.
        if (adapter instanceof AccountListAdapter) {
            accountListAdapter = (AccountListAdapter) adapter;
        }
        if (accountListAdapter != null) {
            AccountItem bonusCenterItem = meFragment.bonusCenterItem;
            if (bonusCenterItem != null) {
                // A null count throws here.
                Intrinsics.checkNotNullExpressionValue(num, "num");
                CharSequence charSequence = "";
                // For example, a count of 3 yields me_txt_get_bonus formatted with 3, while a
                // count of 0 or below leaves the subtitle empty.
                if (num.intValue() > 0) {
                    String string = meFragment.getResources().getString(R.string.me_txt_get_bonus);
                    Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.me_txt_get_bonus)");
                    String formatted = String.format(string, Arrays.copyOf(new Object[]{num}, 1));
                    Intrinsics.checkNotNullExpressionValue(formatted, "format(this, *args)");
                    charSequence = formatted;
                }
                bonusCenterItem.subtitle = charSequence.toString();
            }
            // The refresh runs even when bonusCenterItem is null.
            accountListAdapter.notifyDataSetChanged();
        }
    }
}

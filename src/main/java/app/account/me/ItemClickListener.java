/*
 * Click handler for an account list row that forwards the tap to the row item's own action.
 */
package app.account.me;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final AccountItem item;
    public final SocialAccountViewHolder holder;

    public ItemClickListener(AccountItem item, SocialAccountViewHolder holder) {
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        AccountItem item = this.item;
        RecyclerView.ViewHolder this$0 = this.holder;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (item != null) {
            Function1<Context, Unit> function1 = item.onClick;
            if (function1 != null) {
                // The action receives the context of the holder's item view; a null item or a null
                // onClick function makes the tap do nothing.
                function1.invoke(this$0.itemView.getContext());
            }
        }
    }
}

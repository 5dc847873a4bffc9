/*
 * Runs a content row's own click action with the context of the row's item view, so each
 * AccountItem decides what a tap does.
 */
package app.account.me;

import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemActionClickListener implements View.OnClickListener {
    public final AccountItem item;
    public final ContentViewHolder holder;

    public ItemActionClickListener(AccountItem accountItem, ContentViewHolder contentViewHolder) {
        this.item = accountItem;
        this.holder = contentViewHolder;
    }

    @Override
    public final void onClick(View view) {
        AccountItem accountItem = this.item;
        ContentViewHolder contentViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(accountItem, "$this_run");
        Intrinsics.checkNotNullParameter(contentViewHolder, "this$0");
        // A null onClick makes the tap a no-op; a null item or holder throws before this point.
        Function1<Context, Unit> onClick = accountItem.onClick;
        if (onClick != null) {
            onClick.invoke(contentViewHolder.itemView.getContext());
        }
    }
}

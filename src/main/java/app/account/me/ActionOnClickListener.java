/*
 * Runs an account list item's own click action when a header row is tapped, handing the action the
 * context of the row's item view.
 */
package app.account.me;

import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActionOnClickListener implements View.OnClickListener {
    public final AccountItem item;
    public final AccountListAdapter.HeaderViewHolder holder;

    public ActionOnClickListener(AccountItem accountItem, AccountListAdapter.HeaderViewHolder headerViewHolder) {
        this.item = accountItem;
        this.holder = headerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        AccountItem accountItem = this.item;
        AccountListAdapter.HeaderViewHolder headerViewHolder = this.holder;
        // Throws NullPointerException if either captured reference is null, before any action
        // runs.
        Intrinsics.checkNotNullParameter(accountItem, "$this_run");
        Intrinsics.checkNotNullParameter(headerViewHolder, "this$0");
        // The item's onClick is an optional function; when it is null the tap does nothing.
        Function1<Context, Unit> onClick = accountItem.onClick;
        if (onClick != null) {
            onClick.invoke(headerViewHolder.itemView.getContext());
        }
    }
}

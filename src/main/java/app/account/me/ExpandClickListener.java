/*
 * Makes a tap on an expand control behave like a tap on the header's left part.
 */
package app.account.me;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandClickListener implements View.OnClickListener {
    public final AccountListAdapter.HeaderViewHolder holder;

    public ExpandClickListener(AccountListAdapter.HeaderViewHolder headerViewHolder) {
        this.holder = headerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        AccountListAdapter.HeaderViewHolder headerViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(headerViewHolder, "this$0");
        // performClick runs whatever listener leftPart has, so both controls trigger the same
        // action.
        headerViewHolder.leftPart.performClick();
    }
}

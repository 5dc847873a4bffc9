/*
 * Opens the book ticket screen when the header's ticket control is tapped, using the context of
 * the header's item view.
 */
package app.account.me;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.bookTicket.view.BookTicketActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BookTicketClickListener implements View.OnClickListener {
    public final AccountListAdapter.HeaderViewHolder holder;

    public BookTicketClickListener(AccountListAdapter.HeaderViewHolder headerViewHolder) {
        this.holder = headerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        AccountListAdapter.HeaderViewHolder headerViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(headerViewHolder, "this$0");
        // The explicit intent names BookTicketActivity directly, so no intent filter is involved;
        // the holder must be non-null or the check above throws.
        headerViewHolder.itemView.getContext().startActivity(new Intent().setClass(headerViewHolder.itemView.getContext(), BookTicketActivity.class));
    }
}

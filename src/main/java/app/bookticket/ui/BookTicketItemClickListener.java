/*
 * Click handler for a ticket row that opens the details screen of the row's book. It does this
 * only when the flag fixed at construction allows it, and it uses the holder's item view as the
 * launch context.
 */
package app.bookticket.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.wallet.view.data.entity.BookTicketListItem;

import kotlin.jvm.internal.Intrinsics;

public final class BookTicketItemClickListener implements View.OnClickListener {
    public final boolean canOpenDetails;
    public final BookTicketAdapter.TicketViewHolder holder;
    public final BookTicketListItem item;

    public BookTicketItemClickListener(boolean canOpenDetails, BookTicketAdapter.TicketViewHolder holder, BookTicketListItem item) {
        this.canOpenDetails = canOpenDetails;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        boolean canOpenDetails = this.canOpenDetails;
        RecyclerView.ViewHolder holder = this.holder;
        BookTicketListItem item = this.item;
        // Both checks throw if the holder or item is null, before the flag is even looked at.
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$this_run");
        // When the flag is false the tap does nothing.
        if (canOpenDetails) {
            Context context = holder.itemView.getContext();
            Long book_id = item.getBook_id();
            // A missing book id is sent as 0L rather than skipping the launch.
            NovelDetailsActivity.openDetails(context, book_id != null ? book_id.longValue() : 0L);
        }
    }
}

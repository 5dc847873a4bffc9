/*
 * Opens the detail screen for the GoodBook bound to a single-book row when the row is tapped. The
 * Context comes from the holder's item view.
 */
package app.briraren.signin;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.wallet.view.data.entity.GoodBook;
import kotlin.jvm.internal.Intrinsics;

public final class BookItemSecondClickListener implements View.OnClickListener {
    public final GoodBookAdapter.SingleBookHolder holder;
    public final GoodBook book;

    public BookItemSecondClickListener(GoodBookAdapter.SingleBookHolder holder, GoodBook book) {
        this.holder = holder;
        this.book = book;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GoodBookAdapter.SingleBookHolder holder = this.holder;
        GoodBook book = this.book;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // The holder and the book must be non-null, and the check throws before any screen is
        // opened.
        Intrinsics.checkNotNullParameter(book, "$this_run");
        Context context = holder.itemView.getContext();
        Long book_id = book.getBook_id();
        // When the book has no id, 0L is passed instead of unboxing null.
        NovelDetailsActivity.openDetails(context, book_id != null ? book_id.longValue() : 0L);
    }
}

/*
 * Click handler for one book row in CheapBookAdapter that opens that book's details screen from
 * the row's context.
 */
package app.countdown;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import kotlin.jvm.internal.Intrinsics;

public final class CheapBookClickListener implements View.OnClickListener {
    public final CheapBookAdapter.BookViewHolder holder;
    public final BookInfo book;

    public CheapBookClickListener(CheapBookAdapter.BookViewHolder bookViewHolder, BookInfo bookInfo) {
        this.holder = bookViewHolder;
        this.book = bookInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CheapBookAdapter.BookViewHolder bookViewHolder = this.holder;
        BookInfo bookInfo = this.book;
        Intrinsics.checkNotNullParameter(bookViewHolder, "this$0");
        // Unlike the other book handlers, a null book is not mapped to id 0; the null check throws
        // before navigation.
        Intrinsics.checkNotNullParameter(bookInfo, "$this_run");
        NovelDetailsActivity.openDetails(bookViewHolder.itemView.getContext(), bookInfo.book_id);
    }
}

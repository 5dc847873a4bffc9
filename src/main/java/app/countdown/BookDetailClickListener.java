/*
 * Click handler that opens the novel details screen for one book, using the context of the
 * holder's item view.
 */
package app.countdown;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import kotlin.jvm.internal.Intrinsics;

public final class BookDetailClickListener implements View.OnClickListener {
    public final DialogPacketHolder holder;
    public final BookInfo book;

    public BookDetailClickListener(DialogPacketHolder dialogPacketHolder, BookInfo bookInfo) {
        this.holder = dialogPacketHolder;
        this.book = bookInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DialogPacketHolder dialogPacketHolder = this.holder;
        BookInfo bookInfo = this.book;
        Intrinsics.checkNotNullParameter(dialogPacketHolder, "this$0");
        // A null book still opens the details screen, passing book id 0 instead of skipping the
        // call.
        NovelDetailsActivity.openDetails(dialogPacketHolder.itemView.getContext(), bookInfo == null ? 0 : bookInfo.book_id);
    }
}

/*
 * Forwards a tap on a ranked book to the adapter's OnBookClickListener, with the position and book
 * captured when this listener was built. The adapter's listener is looked up at tap time, so one
 * set later still receives taps, and a tap is ignored while none is set.
 */
package app.book.rank.adapter;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.BookInfo;

public final class BookItemClickListener implements View.OnClickListener {

    public BookItemClickListener(BookRankAdapter bookRankAdapter, int i, BookInfo bookInfo) {
        owner = bookRankAdapter;
        position = i;
        info = bookInfo;
    }
    public final BookRankAdapter owner;
    public final int position;
    public final BookInfo info;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BookRankAdapter.OnBookClickListener listener = owner.getClickListener();
        if (listener != null) {
            listener.onBookClick(position, info);
        }
    }
}

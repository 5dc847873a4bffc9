/*
 * Sends a tapped row's position together with the adapter's whole items list to its
 * itemClickListener, read at click time; while that is null the tap is ignored.
 */
package app.book.rank.adapter;

import android.view.View;

public final class GenreItemClickListener implements View.OnClickListener {

    public GenreItemClickListener(BookListAdapter bookListAdapter, int i) {
        owner = bookListAdapter;
        position = i;
    }
    public final BookListAdapter owner;
    public final int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BookListAdapter.OnItemClickListener listener = owner.itemClickListener;
        if (listener != null) {
            listener.onItemClick(position, owner.items);
        }
    }
}

/*
 * Book card with six books in a three-column grid drawn by BookListAdapter; its more button is
 * rewired to HomeCardInfoClickListener.
 */
package app.discover.carousel;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.discover.adapter.BookListAdapter;

/**
 * Book card style 7 (featured): the books in a grid of three columns; "more" opens the card's book
 * list (HomeCardInfoClickListener).
 */
public class BookRowView extends BooksCardView {

    public BookRowView(Context context, boolean isLightTheme) {
        super(context, isLightTheme);
        // Setting a new listener replaces the base class's onMoreClick handler, so BooksCardView's
        // more-click report and launch are not used here.
        moreView.setOnClickListener(new HomeCardInfoClickListener(this));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new GridLayoutManager(context, 3);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(Context context, List<BookInfo> books) {
        BookListAdapter adapter = new BookListAdapter(context, mIsLightTheme);
        adapter.books = books;
        adapter.listener = this::onBookClick;
        return adapter;
    }

    @Override
    protected int maxBooks() {
        // Six books in three columns fill two rows.
        return 6;
    }
}

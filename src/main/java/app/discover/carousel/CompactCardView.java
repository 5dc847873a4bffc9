/*
 * Fills the layout hooks of BooksCardView for the compact style: a three-column GridLayoutManager,
 * a BookListAdapter bound to the card's books, and a cap of six books. Book taps go back to the
 * base class's onBookClick.
 */
package app.discover.carousel;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.discover.adapter.BookListAdapter;
import app.discover.adapter.HorizontalBookAdapter;
import app.discover.adapter.TiledBookAdapter;

/**
 * Book card style 14: a compact grid of three columns, two rows.
 */
public class CompactCardView extends BooksCardView {

    public CompactCardView(Context context, boolean isLightTheme) {
        super(context, isLightTheme);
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
        // Six is 3 columns times 2 rows, so with the column count fixed at 3 above, changing this
        // number changes how many rows the grid fills.
        return 6;
    }
}

/*
 * Book card that shows up to four of the card's books in a vertical list drawn by
 * TiledBookAdapter, whose taps call back onBookClick.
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
 * Book card style 3: the books as a list with cover, author and description.
 */
public class BookListItemView extends BooksCardView {

    public BookListItemView(Context context, boolean isLightTheme) {
        super(context, isLightTheme);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Vertical and not reversed; as a LinearLayoutManager it lets reportBookExposure read the
        // visible positions.
        return new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(Context context, List<BookInfo> books) {
        TiledBookAdapter adapter = new TiledBookAdapter(context, mIsLightTheme);
        adapter.data = books;
        adapter.onBookClickListener = this::onBookClick;
        return adapter;
    }

    @Override
    protected int maxBooks() {
        // Only the first four books are kept; e.g. a card with nine books shows four.
        return 4;
    }
}

/*
 * Supplies BooksCardView's layout hooks for a sideways row: a horizontal, non-reversed
 * LinearLayoutManager and a HorizontalBookAdapter whose taps go to onBookClick. maxBooks is not
 * overridden, so the base class's book limit applies. The inherited moreView is wired in the
 * constructor.
 */
package app.discover.carousel;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.discover.adapter.HorizontalBookAdapter;

/**
 * Book card style 1: a row of covers with read counts that scrolls sideways; "more" opens the
 * card's book list (HomeCardBookListClickListener).
 */
public class NavigationItemView extends BooksCardView {

    public NavigationItemView(Context context, boolean isLightTheme) {
        super(context, isLightTheme);
        // moreView is created by the base constructor, so it already exists by this line.
        moreView.setOnClickListener(new HomeCardBookListClickListener(this));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(Context context, List<BookInfo> books) {
        HorizontalBookAdapter adapter = new HorizontalBookAdapter(context, mIsLightTheme);
        adapter.books = books;
        adapter.listener = this::onBookClick;
        return adapter;
    }
}

/*
 * Reacts to a new category book result by hiding the loading spinner, giving the no-data view the
 * book count and handing the loaded books to the list adapter.
 */
package app.novel.book.dialog;

import android.view.View;
import android.widget.ProgressBar;

import com.cylerix.android.novel.R;
import com.cylerix.android.novel.widget.NoDataView;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.CategoryBookInfo;
import app.book.rank.adapter.BookListAdapter;

import java.util.List;

public final class CategoryBooksObserver implements androidx.lifecycle.Observer {
    public final CategoryFragment fragment;
    public final BookListAdapter adapter;

    public CategoryBooksObserver(CategoryFragment categoryFragment, BookListAdapter qVar) {
        this.fragment = categoryFragment;
        this.adapter = qVar;
    }

    @Override
    public final void onChanged(Object obj) {
        CategoryBookInfo info = (CategoryBookInfo) obj;
        ((ProgressBar) fragment._$_findCachedViewById(R.id.id_progress)).setVisibility(View.GONE);
        NoDataView noDataView = (NoDataView) fragment._$_findCachedViewById(R.id.nv_data);
        List<BookInfo> bookInfos;
        int size;
        // A null result or a null book list is reported as size 0, so the no-data view still
        // receives a count.
        if (info != null && (bookInfos = info.bookInfos) != null) {
            size = bookInfos.size();
        } else {
            size = 0;
        }
        noDataView.updateState(size, 0);
        if (info != null) {
            List<BookInfo> loadedBooks = info.bookInfos;
            if (loadedBooks != null) {
                // With a null list the adapter keeps whatever it already showed; an empty but
                // non-null list is still passed on.
                adapter.setData(loadedBooks, true);
            }
        }
    }
}

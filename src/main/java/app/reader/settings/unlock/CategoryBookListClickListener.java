/*
 * Opens the book list for the current book's category. It passes the category id from the book
 * info together with the category name given at bind time.
 */
package app.reader.settings.unlock;

import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novel.read.view.adapter.BookInfoHolder;

public class CategoryBookListClickListener implements View.OnClickListener {

    public final BookInfoHolder holder;
    public final String categoryName;

    public CategoryBookListClickListener(BookInfoHolder holder, String categoryName) {
        super();
        this.holder = holder;
        this.categoryName = categoryName;
    }

    @Override
    public void onClick(View v) {
        // The id is read from the config when clicked, while the name is the one captured in the
        // constructor.
        BookListActivity.start(v.getContext(), holder.readContext.config.getBookInfoBean().categoryId, categoryName);
    }
}

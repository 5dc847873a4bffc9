package app.novel.book.dialog;

import app.book.remote.BookRepository;
import app.util2.AppUtils;
import com.cylerix.android.novelcore.book.entity.CategoryBookInfo;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;
import app.book.rank.adapter.BookListAdapter;

/**
 * 分类书籍列表加载更多监听
 **/
public final class CategoryLoadMoreListener implements OnLoadMoreListener {

    public int start;

    public final CategoryFragment owner;

    public final BookListAdapter adapter;

    /**
     * start is the page already loaded; each load-more asks for the next one.
     */
    public CategoryLoadMoreListener(final int start, final CategoryFragment owner, final BookListAdapter adapter) {
        this.start = start;
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public final void onLoadMore() {
        CategoryFragment categoryFragment = this.owner;
        BookListAdapter adapter = this.adapter;
        // Advances to the next page before requesting it (a failed request steps it back). Pages
        // hold 10 books, and category 0 is used when the fragment has no bookInfo.
        start++;
        BookRepository repository = AppUtils.getInstance().getBookRepository();
        CategoryBookInfo categoryBookInfo = categoryFragment.getBookInfo();
        repository.searchBooksByFilter(categoryBookInfo != null ? categoryBookInfo.category_id : 0, categoryFragment.wordCount, categoryFragment.serialStatus, categoryFragment.payStatus, start, 10,
                new CategoryBookCallback(categoryFragment, adapter, this));
    }
}

package app.novel.book.dialog;

import app.book.remote.BookRepository;
import app.util2.AppUtils;
import com.cylerix.android.novelcore.book.entity.CategoryBookInfo;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;
import kotlin.jvm.internal.Ref;

/**
 * 分类书籍列表加载更多监听
 **/
public final class CategoryLoadMoreListener implements OnLoadMoreListener {

    public final Ref.IntRef start;

    public final CategoryFragment owner;

    public final Ref.ObjectRef adapter;

    /**
     * start is an IntRef shared with the fragment, so page increments here are visible to the
     * owner.
     */
    public CategoryLoadMoreListener(final Ref.IntRef start, final CategoryFragment owner, final Ref.ObjectRef adapter) {
        this.start = start;
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public final void onLoadMore() {
        Ref.IntRef start = this.start;
        CategoryFragment categoryFragment = this.owner;
        Ref.ObjectRef adapter = this.adapter;
        // Advances to the next page before requesting it. Pages hold 10 books, and category 0 is
        // used when the fragment has no bookInfo.
        start.element++;
        BookRepository repository = AppUtils.getInstance().getBookRepository();
        CategoryBookInfo categoryBookInfo = categoryFragment.bookInfo;
        repository.searchBooksByFilter(categoryBookInfo != null ? categoryBookInfo.category_id : 0, categoryFragment.wordCount, categoryFragment.serialStatus, categoryFragment.payStatus, start.element, 10,
                new CategoryBookCallback(categoryFragment, adapter));
    }
}

package app.discover.carousel;

import com.cylerix.android.novelcore.config.entity.BookSimpleInfo;
import com.cylerix.android.novelcore.config.entity.WindowInfo;

import app.novel.store.BookRepository;
import g.e.a.d.prompt.UserStatusHelper;
import app.util3.tool.rx.ResultSupplier;

import java.util.List;

/**
 * Returns the first book of windowInfo.books with no history record for the current user, or the last
 * book. The list must be non-empty or get(0) throws.
 */
public final class FirstUnreadBookSupplier implements ResultSupplier {
    public final WindowInfo windowInfo;

    public FirstUnreadBookSupplier(WindowInfo windowInfo) {
        this.windowInfo = windowInfo;
    }

    @Override
    public final Object apply() {
        WindowInfo windowInfo = this.windowInfo;
        DiscoverFragment discoverFragment = DiscoverFragment.Instance;
        List<BookSimpleInfo> list = windowInfo.books;
        BookSimpleInfo bookSimpleInfo = list.get(0);
        int size = windowInfo.books.size();
        for (int i = 0; i < size; i++) {
            // Stops at the first book with no history record for the current user, or at the last
            // book. Each step runs one history query.
            if (BookRepository.getInstance().queryHistoryRecord(UserStatusHelper.instance.getUserId(), windowInfo.books.get(i).book_id) == null || i >= windowInfo.books.size() - 1) {
                bookSimpleInfo = windowInfo.books.get(i);
                break;
            }
        }

        // The book found by the loop is returned
        return bookSimpleInfo;
    }
}

/*
 * Picks the book featured on the splash screen. It walks config.splash_info.books in order and
 * returns the first one with no reading history for the current user, or the last one if every
 * book has history. The activity argument is not stored.
 */
package app.home.handlers;

import com.cylerix.android.novel.home.SplashActivity;
import com.cylerix.android.novelcore.config.entity.BookSimpleInfo;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;
import app.novel.store.BookRepository;
import app.util3.tool.rx.ResultSupplier;
import g.e.a.d.prompt.UserStatusHelper;

public class SplashBookFetcher implements ResultSupplier<BookSimpleInfo> {

    public final ConfigInfo config;

    public SplashBookFetcher(final SplashActivity activity, final ConfigInfo config) {
        this.config = config;
    }

    @Override
    public BookSimpleInfo apply() throws Exception {
        // The books list must be non-empty, because get(0) throws on an empty list.
        BookSimpleInfo info = config.splash_info.books.get(0);

        // pick the first book without a reading record, or the last one
        for (int j = 0; j < config.splash_info.books.size(); j++) {
            // For example, with books A, B and C where A and B have history, j=0 and j=1 continue.
            // At j=2, the last index is taken regardless, so C is returned. If B had no history, B
            // would be returned.
            if (BookRepository.getInstance().queryHistoryRecord(UserStatusHelper.instance.getUserId(),
                    config.splash_info.books.get(j).book_id) != null
                    && j < config.splash_info.books.size() - 1) {
                continue;
            }
            info = config.splash_info.books.get(j);
            break;
        }

        return info;
    }

}

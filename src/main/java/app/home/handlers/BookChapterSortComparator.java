/*
 * Orders chapters ascending by their sort value, through one shared instance, for either a pair of
 * stored chapter beans or a pair of chapter entities.
 */
package app.home.handlers;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;

import java.util.Comparator;

public final class BookChapterSortComparator implements Comparator {
    public static final BookChapterSortComparator instance = new BookChapterSortComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        // ChapterListCallback sorts stored chapters (BookChapterInfoBean) with this too.
        if (o1 instanceof BookChapterInfoBean && o2 instanceof BookChapterInfoBean) {
            // Subtraction gives the order: sorts 3 and 7 return -4, so 3 comes first.
            return ((BookChapterInfoBean) o1).getSort() - ((BookChapterInfoBean) o2).getSort();
        }
        BookChapterInfo it = (BookChapterInfo) o1;
        BookChapterInfo it2 = (BookChapterInfo) o2;
        return it.getSort() - it2.getSort();
    }

}

package app.home.handlers;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;

import java.util.Comparator;

public final class BookChapterSortComparator implements Comparator {
    public static final BookChapterSortComparator instance = new BookChapterSortComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        BookChapterInfo it = (BookChapterInfo) o1;
        BookChapterInfo it2 = (BookChapterInfo) o2;
        // Orders chapters by ascending getSort(); equal sort values compare as equal, and a
        // non-BookChapterInfo argument throws ClassCastException.
        return it.getSort() - it2.getSort();
    }

}

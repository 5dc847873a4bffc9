/*
 * Orders chapters in ascending order of their sort value; one shared INSTANCE is created in the
 * static block.
 */
package app.jalrafen.presenter;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;

import java.util.Comparator;

public final class ChapterSortComparator implements Comparator {
    public static final ChapterSortComparator INSTANCE;

    @Override
    public final int compare(Object it, Object it1) {
        BookChapterInfo info = (BookChapterInfo)it;
        int sort = info.getSort();
        info = (BookChapterInfo)it1;
        // A sort of 3 compared with 7 returns -4, which places the first chapter earlier.
        return sort - info.getSort();
    }

    static {
        ChapterSortComparator instance = new ChapterSortComparator();
        INSTANCE = instance;
    }
}

/*
 * Sorts history books by last_read_time, newest first, and only on equal times by
 * last_read_chapter_number, higher chapter first; a null book counts as time 0 and chapter 0, so
 * it sorts after any book with a later time.
 */
package app.novel.person.ui;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.Comparator;

/** Reading history order: the most recently read book first, then the furthest read. */
public final class HistoryBookComparator implements Comparator<BookInfo> {

    @Override
    public int compare(BookInfo o1, BookInfo o2) {
        long t1 = o1 == null ? 0L : o1.last_read_time;
        long t2 = o2 == null ? 0L : o2.last_read_time;
        if (t1 != t2) {
            // The longs are compared directly because a subtraction cast to int could overflow;
            // with t1=100 and t2=200 this returns 1, so o2 sorts first.
            return t2 > t1 ? 1 : -1;
        }
        int c1 = o1 == null ? 0 : o1.last_read_chapter_number;
        int c2 = o2 == null ? 0 : o2.last_read_chapter_number;
        return Integer.compare(c2, c1);
    }
}

/*
 * Orders chapters by ascending getSort() value. The sort mode given to the constructor is not
 * kept.
 */
package app.reader.purchase;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;

import java.util.Comparator;

public class ChapterSortComparator implements Comparator<BookChapterInfo> {

    public ChapterSortComparator(ChapterLoader.ChapterSortMode bookSortMode) {}

    @Override
    public int compare(BookChapterInfo previous, BookChapterInfo next) {
        // The result is negative when previous sorts first. For example, sorts 2 and 5 give -3.
        return previous.getSort() - next.getSort();
    }
}

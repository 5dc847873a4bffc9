/*
 * Orders BookChapterInfo objects by ascending getSort value for ChapterListCallback; the
 * constructor argument is not stored.
 */
package app.gift;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;

import java.util.Comparator;

public class ChapterSortComparator implements Comparator {
  public ChapterSortComparator(ChapterListCallback callback) {
  }

  @Override
  public int compare(Object arg0, Object arg1) {
    BookChapterInfo e1 = (BookChapterInfo) arg0;
    BookChapterInfo e2 = (BookChapterInfo) arg1;

    // Example: sort 7 against sort 4 gives 3, so 4 comes first.
    return e1.getSort() - e2.getSort();
  }
}

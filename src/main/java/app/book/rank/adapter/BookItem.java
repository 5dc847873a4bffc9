/*
 * Wraps one rank row; bookId is copied from bookInfo when the row is built, so it is 0 for the row
 * with no book and does not follow later reassignment of bookInfo.
 */
package app.book.rank.adapter;

import com.cylerix.android.novelcore.book.entity.BookInfo;

/**
 * One row of the must-read list: a book (viewType 0) or the closing "more ranks" row (viewType 1,
 * no book).
 */
public class BookItem {
    public BookInfo bookInfo;
    public long bookId;
    public int viewType;

    public BookItem(BookInfo bookInfo, int viewType) {
        this.bookInfo = bookInfo;
        this.bookId = bookInfo != null ? bookInfo.book_id : 0L;
        this.viewType = viewType;
    }
}

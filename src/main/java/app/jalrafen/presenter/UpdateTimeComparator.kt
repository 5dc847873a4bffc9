/*
 * Orders BookInfo items by book_update_time, newest first, by comparing negated values.
 */
package app.jalrafen.presenter

import com.cylerix.android.novelcore.book.entity.BookInfo

class UpdateTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int =
        compareValues(-(o1 as BookInfo).book_update_time, -(o2 as BookInfo).book_update_time)
}

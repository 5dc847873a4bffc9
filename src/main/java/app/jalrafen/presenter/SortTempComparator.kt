/*
 * Orders BookInfo items by sortTemp, largest first, by comparing negated values.
 */
package app.jalrafen.presenter

import com.cylerix.android.novelcore.book.entity.BookInfo

class SortTempComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int =
        compareValues(-(o1 as BookInfo).sortTemp, -(o2 as BookInfo).sortTemp)
}

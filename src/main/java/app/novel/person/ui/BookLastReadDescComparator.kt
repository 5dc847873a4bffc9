/*
 * Orders books by last read chapter number, highest first, counting a null book or chapter as 0.
 */
package app.novel.person.ui

import com.cylerix.android.novelcore.book.entity.BookInfo

class BookLastReadDescComparator: Comparator<BookInfo> {

    override fun compare(o1: BookInfo?, o2: BookInfo?): Int {
        return (o2?.last_read_chapter_number?:0) - (o1?.last_read_chapter_number?:0)
    }

}

/*
 * Holds one rank tab's numeric type, display name and optional book list.
 */
package com.cylerix.android.novel.book.bookrank.entity

import com.cylerix.android.novelcore.book.entity.BookInfo

class LocalBookRankIndexInfo {

    var type: Int = 0
    var name: String? = null
    var list: List<BookInfo>? = null
    
}

package com.cylerix.android.novelcore.book.bookdetails.entity

/**
 * One cell of a feedback / report picture row: type 1 is a picked picture at url, type 2 the
 * "add picture" cell.
 */
data class FeedbackImg(var type: Int, var url: String?) {
    /** The picture's path or URL (same as url). */
    val imgUrl: String?
        get() = url
}

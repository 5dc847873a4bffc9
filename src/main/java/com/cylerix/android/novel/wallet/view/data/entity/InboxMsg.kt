/*
 * Holds one inbox message with content, timing, status, optional bodies and a book list. Equality
 * and hashing use only id, so copies with different content compare equal.
 */
package com.cylerix.android.novel.wallet.view.data.entity

import com.cylerix.android.novelcore.book.entity.BookInfo

import java.util.ArrayList

data class InboxMsg(
        val id: Long,
        var content: String?,
        val pic: String?,
        val push_type: Int?,
        val create_time: Long?,
        val execute_time: Long?,
        val _localType: Int?,
        val start_time: Long? = 0L,
        val end_time: Long? = 0L,
        var reply_content: String? = null,
        var msg_status: Int? = 0,
        val book_volist: ArrayList<BookInfo>? = null,
        val jump_msg_body: String? = null,
        val push_msg_body: String? = null,
        val welfare_msg_body: String? = null,
        val is_specified: Int? = 0
) {
    // Messages are identified by id alone
    override fun equals(other: Any?): Boolean {
        // Null or any non-InboxMsg gives false; declaring equals replaces the data class's
        // field-wise version.
        if (other !is InboxMsg) return false
        return other.id == this.id
    }

    override fun hashCode(): Int {
        // Hashes id's decimal string, so equal ids always give equal hash codes, matching equals.
        return this.id.toString().hashCode()
    }
}

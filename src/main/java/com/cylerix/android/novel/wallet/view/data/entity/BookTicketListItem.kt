/*
 * Holds one book ticket entry; each field is nullable except status, which always needs a value.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class BookTicketListItem(
        var bonus_id: Long?,
        var bonus: Int?,
        var left_bonus: Int?,
        var status: Int,
        var book_id: Long?,
        var book_name: String?,
        var expire_time: Long?,
        var receive_time: Long?
)

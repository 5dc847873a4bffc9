/*
 * Names two positions, GOOD_CENTER and BOOK_TICKET, which carry no extra data.
 */
package com.cylerix.android.novel.wallet.view.data.entity

enum class EnumPos {
    GOOD_CENTER, BOOK_TICKET
}

/*
 * Holds one book purchase record: nullable book, chapter title, price, chapter range and purchase
 * time.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class BookPurchaseHistoryItem(
        var book_name: String?,
        var chapter_title: String?,
        var price: Double?,
        var start_chapter_number: Int?,
        var chapter_count: Int?,
        var purchase_time: Long?
)

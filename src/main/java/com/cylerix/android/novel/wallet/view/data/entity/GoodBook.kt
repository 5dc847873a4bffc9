/*
 * Carries a book's id, name and cover, each of which may be null.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class GoodBook(
        val book_id: Long?,
        val book_name: String?,
        val book_cover: String?
)

/*
 * Holds the detail fields for one goods entry: a single book or a list of books, plus day
 * counters, rate values and a VIP sign configuration.
 */
package com.cylerix.android.novel.wallet.view.data.entity

/**
 * Only index and vip_last_receive_day are non-nullable Ints; every other field may be null.
 */
data class GoodDetail(
        val index: Int,
        val number: String?,
        val book_id: Long?,
        val chapter_count: Int?,
        val book: GoodBook?,
        val books: ArrayList<GoodBook>?,
        val vip_last_receive_day: Int,
        val vip_day: Int?,
        val future_day: Int?,
        val future_rate: Int?,
        val current_rate: Int?,
        val sign_or_award: Int?,
        val vip_sign_config: GoodVipSignConfig?
)

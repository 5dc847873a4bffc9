/*
 * Holds a reward's book id, bonus, expiry hours, type and point flag, each of which may be null.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class GoodReward(
        val book_id: Long?,
        val bonus: Int?,
        val reward_expire_hour: Int?,
        val type: Int?,
        val is_point: Int?,
)

/*
 * Holds one gift history record: name, number, amount, reward time and icon URL, all nullable.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class GiftHistoryItem(
        var gift_name: String?,
        var number: Int?,
        var amount: Int?,
        var reward_time: Long?,
        var icon_url: String?
)

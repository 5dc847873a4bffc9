/*
 * Holds one coupon's bonus, price limit, currency, status and times, with every field nullable.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class Coupon(
        var coupon_id: String?,
        var bonus: Int?,
        var limit_price: Float?,
        var currency: String?,
        var status: Int?,
        var expire_time: Long?,
        var receive_time: Long?
)

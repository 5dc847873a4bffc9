/*
 * Carries a pay check result: user wealth, coupon, order id and purchase details.
 */
package com.cylerix.android.novel.wallet.view.data.entity

import com.cylerix.android.novelcore.userinfo.entity.UserWealthBean

/**
 * The trailing four fields default to zero or false but stay nullable.
 */
data class PayCheckResult (
    var user_wealth: UserWealthBean?,
    var user_coupon: Coupon?,
    var order_id: String?,
    var activity_id:Long? = 0L,
    var group_id:Long? = 0L,
    var price:Float? = 0F,
    var is_buy_before:Boolean? = false
    )

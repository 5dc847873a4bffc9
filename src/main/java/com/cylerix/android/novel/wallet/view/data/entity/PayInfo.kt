/*
 * Holds a payment breakdown of costs, coin shortfall and wealth; every field is nullable, with no
 * defaults.
 */
package com.cylerix.android.novel.wallet.view.data.entity

/**
 * Only coins_wealth and bonus_wealth are val.
 */
data class PayInfo (
        var flag: Int?,

        var wealth: Long?,

        var coins_cost: Int?,

        var coins_lack: Int?,

        var bonus_cost: Int?,

        var total_cost: Int?,

        //赠币
        val coins_wealth: Int?,

        //金币
        val bonus_wealth: Int?)

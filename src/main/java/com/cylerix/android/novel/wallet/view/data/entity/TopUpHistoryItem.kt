/*
 * Holds one top-up history entry: an Int type plus nullable currency, price, coins, bonus and
 * pay_time values.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class TopUpHistoryItem(var type: Int,
                            var currency: String?,
                            var price: Double?,
                            var coins: Int?,
                            var bonus: Int?,
                            var pay_time: Long?
)

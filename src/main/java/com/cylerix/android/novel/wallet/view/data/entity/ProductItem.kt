package com.cylerix.android.novel.wallet.view.data.entity

/**
 basic product info
 */
data class ProductItem(
        var item_id :String?= null,
        var coins :Int = 0,
        var bonus :Int = 0,
        var currency :String?= null,
        var price :Float ?= null,
        var ratio :String ?= null,
        val extra_bonus: Int = 0,
        var first_extra_bonus :Int = 0,
        var first_extra_coins :Int = 0,
        var first_charge_value :String ?= null,
        var origin_item_id :String ?= null,
        val pay_type: Int? = null,
        val is_act: Int? = null,
        val power_type: Int? = null,
        val period: Int? = null,
        val subscription_extra_bonus: Int? = null,
        val daily_bonus: Int? = null,
        val total_price: Int? = null,
        val bonus_expire_day: Int? = null,
        var icon_info :String?= null,
        var _icon_info :HotData? = null,
        var position_type :String?= null,
        @get:JvmName("get_position_type_raw") @set:JvmName("set_position_type_raw")
        var _position_type :List<Int>? = null
) {
    /** The pages the product is offered on: _position_type, else position_type ("1,4") as numbers; null when absent. */
    fun get_position_type(): List<Int>? =
        _position_type ?: position_type?.split(",")?.mapNotNull { it.trim().toIntOrNull() }
}

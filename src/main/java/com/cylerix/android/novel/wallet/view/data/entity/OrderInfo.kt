/*
 * Mutable holder pairing a server-side order id with its creation time.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class OrderInfo (
        var server_order_id: String?,
        var create_time : Long?)

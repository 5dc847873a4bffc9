/*
 * Holds three required stage and rate integer pairs that cannot change.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class GoodVipSignConfig(
        val stage1: Int,
        val rate1: Int,
        val stage2: Int,
        val rate2: Int,
        val stage3: Int,
        val rate3: Int
)

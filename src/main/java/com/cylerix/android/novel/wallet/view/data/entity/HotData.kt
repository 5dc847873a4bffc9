/*
 * Holds nullable is_show, text and type values, all required at construction.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class HotData(
        val is_show: Int?,
        val text: String?, //"文本内容"
        val type: Int?,
)

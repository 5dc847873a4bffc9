/*
 * Holds filter parameters: lists of category and tag ids plus three integer codes.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class PelbeNorParam(
        val category_id: List<Int>? = null,
        val tag_id: List<Long>? = null,
        var word_count: Int = 0,
        var serial_status: Int = 0,
        var pay_status: Int = 0
) {
    override fun hashCode(): Int {
        // A null list prints as "null" in the string; changing any var field changes the hash.
        return "category_id=${category_id?.toString()};tag_id=${tag_id?.toString()};word_count=${word_count};serial_status=${serial_status};pay_status=${pay_status}".hashCode()
    }
}

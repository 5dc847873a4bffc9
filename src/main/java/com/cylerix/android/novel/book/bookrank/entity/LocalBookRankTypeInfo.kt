/*
 * Holds a rank type's numeric code, display name and icon resource id.
 */
package com.cylerix.android.novel.book.bookrank.entity

class LocalBookRankTypeInfo {
    
    var type: Int = 0
    var name: String? = null
    var iconResId: Int = 0

}

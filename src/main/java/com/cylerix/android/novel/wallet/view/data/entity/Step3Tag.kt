/*
 * Holds one tag, a numeric id paired with its name string.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class Step3Tag(val tagId: Int, val tagName: String)

/*
 * Has the same shape as GoodDone: a mutable, nullable float total and progress.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class GoodProgress(
        var total: Float?,
        var progress: Float?
)

package com.cylerix.android.novel.wallet.view.data.entity

/**
 * /infinite/info: the latest subscribers (nick name, book, avatar) and how many there are in all.
 */
data class InfiniteInfo(
    var list: ArrayList<SubscriptionItem> = ArrayList(),
    var total_sub_num: Int = 0
)

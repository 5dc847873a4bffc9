/*
 * Holds nick_name, book_name and avatar strings as one mutable record.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class SubscriptionItem(
    var nick_name: String,
    var book_name: String,
    var avatar: String
)
{

}

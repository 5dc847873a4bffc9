/*
 * Pairs a mutable mergeList of InboxMsg, empty by default, with a LocalInbox.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class WholeInbox(
    var mergeList: java.util.ArrayList<InboxMsg> = java.util.ArrayList(),
    val local: LocalInbox = LocalInbox()
) {

}

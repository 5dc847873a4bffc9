package com.cylerix.android.novel.wallet.view.data.entity

/**
 * The jump an inbox or push message carries (its jump_msg_body): the target type and page, a link
 * used when there is no target page, and up to three parameters of the page.
 */
data class InboxPushData(
    var target_type: Int = 0,
    var target_url: String? = null,
    var link_url: String? = null,
    var param_1: String? = null,
    var param_2: String? = null,
    var param_3: String? = null
)

package com.cylerix.android.novel.wallet.view.data.entity

/**
 * The inbox state kept on the device per user: server times of the first and last login, ids of
 * the messages read and already popped up, unread messages, messages made while inactive for 7 days, and message
 * details already fetched.
 */
data class LocalInbox(
    var firstLoginServerTime: Long? = 0L,
    var lastLoginServerTime: Long? = 0L,
    val msgIdsRead: HashSet<Long> = HashSet(),
    /** Ids of the messages already shown in the Me tab's message pop-up. */
    val msgIdsPopShow: HashSet<Long> = HashSet(),
    val msgsUnRead: ArrayList<InboxMsg> = ArrayList(),
    val msgs7daysInactive: ArrayList<InboxMsg> = ArrayList(),
    val detailsCache: HashMap<Long, InboxMsg> = HashMap()
)

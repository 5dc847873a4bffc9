package com.cylerix.android.novel.wallet.view.data.entity

import java.util.ArrayList

// 消息集合
data class BatchInboxMsg(
    var datav2: ArrayList<InboxMsg>?,
    var count: Int?
)

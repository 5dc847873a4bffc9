package com.cylerix.android.novel.wallet.view.data.entity

import com.cylerix.android.novelcore.book.entity.PayChapterInfo
import com.cylerix.android.novelcore.userinfo.entity.UserWealthBean
import java.util.ArrayList

// 批量购买结果
data class BatchBuyResult(
    var pay_info: PayInfo?,
    var chapters: ArrayList<PayChapterInfo>?,
    var current_wealth: UserWealthBean?
)

/*
 * Holds shared date formatting and code constants for the wallet entities. parseLongToDate turns a
 * millisecond timestamp into NOVEL_VH_DATE_FORMAT text, and a Long? extension forwards to it.
 */
package com.cylerix.android.novel.wallet.view.data.entity

import java.text.SimpleDateFormat
import java.util.Date

val NOVEL_VH_DATE_FORMAT = "MM-dd-yyyy HH:mm"

/**
 * Null becomes 0, the epoch. A new formatter is made on each call, using the default locale and
 * time zone. For example, 90061000 becomes 01-02-1970 01:01 in UTC.
 */
internal fun parseLongToDate(timeStamp: Long? = 0): String {
    val sdf = SimpleDateFormat(NOVEL_VH_DATE_FORMAT)
    return sdf.format(Date(timeStamp ?: 0L))
}

/** The same as parseLongToDate(this), for callers that format a timestamp field in place. */
@JvmName("formatLongToDate")
internal fun Long?.parseLongToDate(): String = parseLongToDate(this)

val TYPE_NORMAL = 1
val TYPE_EXCLUSIVE = 2

// 普通
const val POWER_TYPE_NORMAL = 1
// 超级
const val POWER_TYPE_SUPER = 2
// 周
const val POWER_TYPE_WEEK = 3
//普通vip
const val POWER_TYPE_NORMAL_VIP = 4
//pro vip
const val POWER_TYPE_PRO_VIP = 5
//新vip
const val POWER_TYPE_NEW_VIP = 6


const val CODE_QIAN_DAO = 1
const val CODE_NEW_GUY = 2
const val CODE_DAILY = 3
const val CODE_MONTHLY = 4
const val CODE_WEEKLY = 5

val STATUS_BOOK_TICKECT_OK = 1
val STATUS_BOOK_TICKECT_EXPIRED = 0

const val PAY_TYPE_IN_APP = 1
const val PAY_TYPE_SUBS = 2

/**
 * This is a String, so compare it with string ids, not with the number -999.
 */
const val FREE_BONUS_PRODUCT_ITEM_ID = "-999"

/**
 * These are ordinal codes, not month counts: PERIOD_6_MONTH is 4.
 */
const val PERIOD_WEEK = 1
const val PERIOD_MONTH = 2
const val PERIOD_3_MONTH = 3
const val PERIOD_6_MONTH = 4
const val PERIOD_YEAR = 5

val FLAG_PAY_NO_NEED = 0
val FLAG_PAY_SUCCESS = 1
val FLAG_PAY_LACK_MONEY = 2

/*
 * Holds one reward task with its ids, reward lists, progress and completion state. Several fields
 * are var so they can be updated after construction.
 */
package com.cylerix.android.novel.wallet.view.data.entity

import java.util.ArrayList

/**
 * Only task_id has no default, so it must always be passed, even as null.
 */
data class GoodTask(
		val task_id: Long?,
		val category: Int = 0,
		val type:String? = null,
		val judge: Int? = null,
		var detail: GoodDetail? = null,
		val rewards: ArrayList<GoodReward>? = null,
		val extra_rewards: ArrayList<GoodReward>? = null,
		val period_rewards: ArrayList<GoodReward>? = null,
		var progress: GoodProgress? = null,
		var done: GoodDone? = null,
		var end_time: Long = 0L,
		var _allowedLingQu: Boolean? = false,
		var _codeServerInt: Int? = null
)

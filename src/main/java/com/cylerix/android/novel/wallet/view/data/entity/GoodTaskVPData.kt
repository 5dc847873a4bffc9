/*
 * Pairs a title with a replaceable GoodTask list and an integer.
 */
package com.cylerix.android.novel.wallet.view.data.entity

import java.util.ArrayList

data class GoodTaskVPData(
		val title: String,
		var dataList: ArrayList<GoodTask>?,
		var serverInt: Int
)

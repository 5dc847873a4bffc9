package com.cylerix.android.novel.wallet.view.data.entity

/**
 * The month-card products on sale; a null dataList means none were loaded.
 */
data class MonthCardsData(var dataList: ArrayList<ProductItem>? = null)

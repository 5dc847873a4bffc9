/*
 * Wraps a nullable, read-only list of ProductItem entries as dataList.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class VipProductData(val dataList: List<ProductItem>?)

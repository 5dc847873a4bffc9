/*
 * Sorts products from highest to lowest price, treating a missing item or price as 0; equal prices
 * also return -1.
 */
package app.ui.coupon

import com.cylerix.android.novel.wallet.view.data.entity.ProductItem

class PriceDescComparator : Comparator<ProductItem> {
    override fun compare(first: ProductItem?, second: ProductItem?): Int {
        val price1 = first?.price ?: 0F
        val price2 = second?.price ?: 0F
        return if (price1 < price2) 1 else -1
    }
}

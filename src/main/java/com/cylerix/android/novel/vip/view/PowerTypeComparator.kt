/*
 * Orders items by ascending power_type after casting both to ProductItem, so comparing any other
 * element type throws ClassCastException.
 */
package com.cylerix.android.novel.vip.view

import com.cylerix.android.novel.wallet.view.data.entity.ProductItem

import java.util.Comparator

class PowerTypeComparator<T> : Comparator<T> {
    override fun compare(entry1: T, entry2: T): Int {
        return compareValues((entry1 as ProductItem).power_type, (entry2 as ProductItem).power_type)
    }
}

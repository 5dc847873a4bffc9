/*
 * Sorts items by ascending ProductItem price; any element that is not a ProductItem throws
 * ClassCastException on cast.
 */
package app.novel.misc

import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import java.util.Comparator

class ProductPriceComparator<T> : Comparator<T> {
    override fun compare(obj1: T, obj2: T): Int {
        return compareValues((obj1 as ProductItem).price, (obj2 as ProductItem).price)
    }
}

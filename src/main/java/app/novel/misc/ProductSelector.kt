/*
 * Chooses which top-up product to preselect or suggest from a list, using get_position_type and
 * is_act to separate promoted from general products. totalCoins sums a product's four coin fields.
 * pickUpgradeProduct uses that sum both to test whether the user's balance plus a product clears a
 * lock's discountCharge and to rank fallbacks.
 */
package app.novel.misc

import app.util2.AppUtils
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem
import com.cylerix.android.novelcore.common.entity.NewPayPageLockItemInfo
import g.e.a.d.prompt.UserStatusHelper

object ProductSelector {
    /**
     * 默认选中商品：优先取 get_position_type 包含 4 的第一款；
     * 否则取 is_act != 1 且为通用商品（get_position_type 为空或包含 1）的第一款；
     * 都没有则取第一款；列表为空返回 null。
     */
    fun pickDefaultProduct(result: List<ProductItem?>): ProductItem? {
        if (AppUtils.isCollectionEmpty(result)) {
            return null
        }
        var marketProduct: ProductItem? = null
        var firstGeneralIndex = -1
        // A position-4 product ends the scan at once, even when a general product came earlier.
        // For example, [act, general, position 4] picks the third.
        for ((i, product) in result.withIndex()) {
            val positions = product?.get_position_type()
            if (positions != null && positions.contains(4)) {
                marketProduct = product
                break
            }
            val isAct = product?.is_act
            val isGeneral = product != null && (positions == null || positions.contains(1))
            if (isAct != 1 && isGeneral && firstGeneralIndex == -1) {
                firstGeneralIndex = i
            }
        }
        // With no general product, firstGeneralIndex stays -1, getOrNull gives null, and the first
        // entry is returned, which may itself be null.
        return marketProduct ?: result.getOrNull(firstGeneralIndex) ?: result[0]
    }

    /**
     * 计算该商品实际可得的总 coins（含基础、赠送、首充额外）。
     */
    fun totalCoins(
        productInfo: ProductItem?
    ): Int {
        if (productInfo == null) return 0
        return productInfo.coins + productInfo.bonus + productInfo.first_extra_coins + productInfo.first_extra_bonus
    }

    /**
     * 锁定弹层充值：只看 is_act != 1 的通用商品，
     * 返回第一款使（用户当前 coins + 商品总 coins + coins）超过 discountCharge 的商品；
     * 否则返回总 coins 最大的一款，没有候选时返回 null。
     */
    fun pickUpgradeProduct(products: List<ProductItem>?, newPayPageLockItemInfo: NewPayPageLockItemInfo, coins: Int): ProductItem? {
        var brestProduct: ProductItem? = null
        if (products != null && products.size > 0) {
            products.forEach { product ->
                val isAct = product.is_act
                val positions = product.get_position_type()
                val isGeneral = positions == null || positions.contains(1)
                if (isAct != 1 && isGeneral) {
                    if ((coins + totalCoins(product) + UserStatusHelper.getCoins()) > newPayPageLockItemInfo.discountCharge) {
                        // Because forEach is inline, this return leaves pickUpgradeProduct with
                        // the first product whose sum is strictly above discountCharge; merely
                        // reaching it does not count.
                        return product
                    }
                    // Otherwise the largest total is kept, and on a tie the earlier product stays.
                    // For example, balance 10, coins 0, discountCharge 100 and totals 50 and 80:
                    // neither clears 100, so the 80 one is returned.
                    if (brestProduct == null || totalCoins(product) > totalCoins(brestProduct!!)) {
                        brestProduct = product
                    }
                }
            }
        }
        return brestProduct
    }

}

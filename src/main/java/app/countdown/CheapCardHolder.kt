/*
 * Keeps one home card process-wide in a mutable static field.
 */
package app.countdown

import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo

object CheapCardHolder {
    @JvmField
    var cardInfo: HomeCardItemInfo? = null
}

/*
 * One account-list row: icon, titles, a type code choosing its layout, optional toggle state and a
 * click action.
 */
package app.account.me

import android.content.Context
import androidx.annotation.DrawableRes

class AccountItem(
    @DrawableRes val iconRes: Int,
    val title: String,
    @JvmField
    var subtitle: String?,
    var subtitle2: String?,
    val type: Int,
    @JvmField
    var extra: ToggleState?,
    @JvmField
    val onClick: (context: Context) -> Unit
)

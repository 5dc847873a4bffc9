package app.account.me

import android.content.Context
import androidx.annotation.DrawableRes

class AccountItem(
    @DrawableRes val iconRes: Int,
    val title: String,
    var subtitle: String?,
    var subtitle2: String?,
    val type: Int,
    var extra: ToggleState?,
    val onClick: (context: Context) -> Unit
)

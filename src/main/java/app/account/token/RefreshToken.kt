package app.account.token

import app.account.source.BottomListDialog

/**
 * Holds a token string and its expiry value, and uses the raw token as its label in a
 * BottomListDialog.
 */
class RefreshToken(@JvmField var token: String, @JvmField var expiresIn: Int) : BottomListDialog.ListItem {

    override fun getLabel() = token
}

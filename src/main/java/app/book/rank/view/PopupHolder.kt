/*
 * Holds a popup window and its context; both are lateinit, so reading either before it is assigned
 * throws.
 */
package app.book.rank.view

import android.content.Context
import android.widget.PopupWindow

class PopupHolder {
    lateinit var popupWindow: PopupWindow
    lateinit var context: Context
}

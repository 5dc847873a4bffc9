/*
 * Clickable text span that runs an optional action on click; a null action does nothing.
 */
package app.account.source

import android.text.style.ClickableSpan
import android.view.View

class CallbackSpan(val action: (() -> Unit)?) : ClickableSpan() {
    override fun onClick(widget: View) {
        action?.invoke()
    }
}

/*
 * A text span that runs the given callback when tapped. A null callback makes taps do nothing.
 */
package app.promo2

import android.text.style.ClickableSpan
import android.view.View

class ClickableCallbackSpan(val callback: (() -> Unit)?) : ClickableSpan() {

    override fun onClick(widget: View) {
        callback?.invoke()
    }
}

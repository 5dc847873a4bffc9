package app.permission.guide.notification

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Stores a close-click listener. Each subclass decides where it is attached and what render draws.
 */
abstract class ClickableLinearLayout(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {

    var clickListener: View.OnClickListener? = null

    /**
     * This replaces any listener set earlier.
     */
    fun setOnCloseClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }

    abstract fun render()

    /** Plays the card's guide animation (highlights its steps); a card without one does nothing. */
    open fun startGuideAnimation() {
    }

}

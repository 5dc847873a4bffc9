/*
 * Animator update listener whose callback ignores every frame.
 */
package app.nodata;

import android.animation.ValueAnimator;

public class LoadingAnimListener  implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
    }
}

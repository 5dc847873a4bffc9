/*
 * The listener is attached to a flip animator of LevelInfoDialog and acts only at its end.
 */
package app.novel.book.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * End of the level badge's flip: the badge is left facing front and the one-shot animator drops
 * this listener.
 */
public class LevelAnimatorListener extends AnimatorListenerAdapter {
    public final LevelInfoDialog dialog;
    public final ObjectAnimator animator;

    public LevelAnimatorListener(LevelInfoDialog dialog, ObjectAnimator animator) {
        this.dialog = dialog;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The level view may be gone by the time the animation ends, hence the null check.
        if (dialog.levelView != null) {
            // Rotation is reset to 0 whatever angle the animation stopped at, for example after a
            // cancel.
            dialog.levelView.setRotationY(0f);
        }
        // Removing itself means a later start of the same animator will not run this reset again.
        animator.removeListener(this);
    }
}

/*
 * Sets a view to GONE when an animation on it ends; start and repeat events do nothing.
 */
package app.novel.read.page;

import android.view.View;
import android.view.animation.Animation;

public class HideAfterAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also removes the view from layout, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    public HideAfterAnimationListener(BgSelectAdapter adapter, View view) {
        this.view = view;
    }

    public final View view;
}

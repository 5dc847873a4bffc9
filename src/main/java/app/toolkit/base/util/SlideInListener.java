/*
 * Registered on a view's ViewTreeObserver, it waits for layout so that the view's size and edges
 * are known before the start offset is computed.
 */
package app.toolkit.base.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Global-layout listener that, on the view's first layout, slides it in from off its position in
 * the given direction and then removes itself.
 */
public class SlideInListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final int delay;
    public final SlideDirection direction;

    public SlideInListener(View view, int delay, SlideDirection direction) {
        this.view = view;
        this.delay = delay;
        this.direction = direction;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps later layout passes from restarting the slide.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        float dx = 0f;
        float dy = 0f;
        switch (direction) {
            case MOVE_TO_DOWN:
                // Shifting up by the bottom edge puts the whole view above its parent's top; e.g.
                // bottom 300 gives translationY -300.
                dy = -(view.getBottom());
                break;
            case MOVE_TO_UP:
                dy = view.getHeight();
                break;
            case MOVE_TO_LEFT:
                // Starts one width to the right of its place; e.g. width 200 gives translationX
                // 200.
                dx = view.getWidth();
                break;
            case MOVE_TO_RIGHT:
                dx = -(view.getRight());
                break;
        }
        // Both axes then animate back to 0 over 500 ms, after delay milliseconds.
        view.setTranslationX(dx);
        view.setTranslationY(dy);
        view.animate().translationX(0f).translationY(0f).setStartDelay(delay).setDuration(500L).start();
    }
}

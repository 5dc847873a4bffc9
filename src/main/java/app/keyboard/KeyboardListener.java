/*
 * Detects the soft keyboard by measuring the window's visible height on every global layout of the
 * decor view. The first measurement is stored as a baseline. After that, a drop of more than 200
 * px reports shown and a rise of more than 200 px reports hidden, each with the pixel difference,
 * and the baseline then moves to the new height. detach unregisters the listener and clears the
 * callback and view.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardListener {
    public KeyboardCallback callback;
    public View rootView;
    /**
     * Holds the last recorded visible window height in px, not a keyboard height; 0 means nothing
     * has been measured yet.
     */
    public int keyboardHeight;

    public KeyboardListener(Activity activity, KeyboardCallback callback) {
        // A null activity leaves callback and rootView null, so the listener is never registered.
        if (activity == null) {
            return;
        }

        this.callback = callback;
        rootView = activity.getWindow().getDecorView();
        if (rootView == null) {
            return;
        }

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }


    /**
     * The parameter is ignored; the stored callback is cleared regardless.
     */
    public void detach(KeyboardCallback callback) {
        this.callback = null;
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        rootView = null;
    }

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (rootView == null) {
                return;
            }
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // The first layout only records the baseline.
            if (keyboardHeight == 0) {
                keyboardHeight = visibleHeight;
                return;
            }

            if (keyboardHeight == visibleHeight) {
                return;
            }

            // A change of more than 200 px in visible height means the keyboard was shown or hidden.
            if (keyboardHeight - visibleHeight > 200) {
                if (callback != null) {
                    callback.onKeyboardShown(keyboardHeight - visibleHeight);
                }
                // Example: baseline 1800, the keyboard opens to 1100, onKeyboardShown(700) fires
                // and the baseline becomes 1100; returning to 1800 then fires
                // onKeyboardHidden(700).
                keyboardHeight = visibleHeight;
                return;
            }

            // Changes of 200 px or less in either direction fire nothing and leave the baseline
            // unchanged.
            if (visibleHeight - keyboardHeight > 200) {
                if (callback != null) {
                    callback.onKeyboardHidden(visibleHeight - keyboardHeight);
                }
                keyboardHeight = visibleHeight;
                return;
            }
        }
    };


    public interface KeyboardCallback {
        void onKeyboardHidden(int heightDif);

        void onKeyboardShown(int heightDif);
    }
}

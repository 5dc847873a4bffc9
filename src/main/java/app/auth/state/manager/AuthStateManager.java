/*
 * Registers keyboard-height callbacks through the KeyboardUtils library. bind ties an activity to
 * a listener, and unbind removes that registration by window. release, check and update free the
 * input method's references and hide or show the keyboard. The class keeps no state of its own,
 * because KeyboardUtils holds the registration, so it lasts until unbind is called with that
 * activity's window.
 */
package app.auth.state.manager;

import android.app.Activity;
import android.view.Window;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * Tracks the soft keyboard of a screen that hosts the login bottom sheets (LoginActivity,
 * InboxActivity): the keyboard height goes to the screen's LoginStateListener, which hands it on to
 * its sheets so they pad their bottom above the keyboard.
 */
public final class AuthStateManager {

    private AuthStateManager() {
    }

    /**
     * Told the keyboard height (0 when hidden). The calls chain down to onBottomPaddingChanged, so a
     * listener overrides the step it handles: a host forwards from onLoginStateChanged or
     * onStateChanged, a sheet pads in onBottomPaddingChanged.
     */
    public interface LoginStateListener {
        /**
         * This is the entry point that bind calls. Each default hands the value one step down, so
         * a listener that overrides a later step still receives the height.
         */
        default void onLoginStateChanged(int state) {
            onStateChanged(state);
        }

        default void onStateChanged(int newState) {
            onBottomPaddingChanged(newState);
        }

        default void onBottomPaddingChanged(int inset) {
        }
    }

    /** Starts reporting the activity's keyboard height to listener. */
    public static void bind(Activity activity, final LoginStateListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        // The anonymous listener keeps listener reachable for as long as KeyboardUtils holds the
        // registration.
        KeyboardUtils.registerSoftInputChangedListener(activity, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                listener.onLoginStateChanged(height);
            }
        });
    }

    /** Same as bind. */
    public static void init(Activity activity, LoginStateListener listener) {
        bind(activity, listener);
    }

    /** Stops the reports started by bind for this window. */
    public static void unbind(Window window) {
        // A null window is ignored.
        if (window != null) {
            KeyboardUtils.unregisterSoftInputChangedListener(window);
        }
    }

    /** Same as unbind. */
    public static void release(Window window) {
        unbind(window);
    }

    /** A sheet with text fields closed: lets the input method drop its hold on the activity. */
    public static void release(Activity activity) {
        if (activity != null) {
            KeyboardUtils.fixSoftInputLeaks(activity);
        }
    }

    /** No sheet is left on the host: hides the keyboard if it is still up. */
    public static void check(Activity activity) {
        // A null or finishing activity is left alone.
        if (activity != null && !activity.isFinishing()) {
            KeyboardUtils.hideSoftInput(activity);
        }
    }

    /** A sheet focused a text field: shows the keyboard for it. */
    public static void update() {
        // showSoftInput takes no activity. Any RuntimeException it throws is swallowed, so the
        // caller's focus step still completes.
        try {
            KeyboardUtils.showSoftInput();
        } catch (RuntimeException e) {
            // No foreground activity known to the utils yet: nothing to show the keyboard on.
        }
    }
}

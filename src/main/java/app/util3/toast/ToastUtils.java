/*
 * Shows toasts through a static application context; until context is set, every call does
 * nothing. showToast and showText are aliases of show, and the one-argument forms use
 * LENGTH_SHORT.
 */
package app.util3.toast;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/** Shows toasts with the application context that IApplication hands in. */
public final class ToastUtils {

    public static Context context;

    private ToastUtils() {
    }

    public static void show(@StringRes int resId) {
        // The string resource is resolved only when a context exists.
        if (context != null) {
            show(context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text, int duration) {
        // Null or empty text is skipped rather than shown as a blank toast.
        if (context != null && text != null && text.length() > 0) {
            Toast.makeText(context, text, duration).show();
        }
    }

    public static void showToast(@StringRes int resId) {
        show(resId);
    }

    public static void showToast(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showText(CharSequence text, int duration) {
        show(text, duration);
    }
}

/*
 * Narrows SimpleCallback to a dialog's outcome: every onFail reaches onError, so implementers
 * write only onSuccess and onError, and onDismiss is an optional no-op hook.
 */
package app.util3.listener;

import android.content.DialogInterface;

import app.base.callback.SimpleCallback;

/**
 * Callback of a dialog that first loads its content: onSuccess when it can be shown, onError
 * otherwise (onFail of {@link SimpleCallback} forwards to onError).
 */
public interface DialogCallback extends SimpleCallback {
    void onError();

    @Override
    default void onFail() {
        onError();
    }

    default void onDismiss(DialogInterface dialog) {
    }
}

/*
 * Implementers supply only onLoginSuccess; every other method has a default. onSuccess forwards to
 * onLoginSuccess, so a flow that calls either name reaches the same handler.
 */
package app.auth.sdk.login;

import app.auth.sdk.login.model.GoogleAccountInfo;

/**
 * Outcome of a third-party sign-in flow (Google or Facebook) started from the login screen.
 */
public interface GoogleLoginCallback {

    void onLoginSuccess(GoogleAccountInfo accountInfo);

    /** The sign-in screen was started. */
    default void onSignInStart() {
    }

    default void onSuccess(GoogleAccountInfo accountInfo) {
        onLoginSuccess(accountInfo);
    }

    /** The user backed out, or the service gave no account. */
    default void onCancel(Object reason) {
    }

    /**
     * Errors are ignored unless this is overridden.
     */
    default void onError(Exception e) {
    }

    /** Called last, after success, cancel or error. */
    default void onFinish() {
    }
}

/*
 * Lets one implementation receive both its own login events and the Google sign-in ones. The
 * default methods translate each Google callback into the matching method of this interface.
 */
package app.login.sdk.callback;

import app.auth.sdk.login.GoogleLoginCallback;
import app.auth.sdk.login.model.GoogleAccountInfo;
import app.login.sdk.callback.entity.LoginResult;

/**
 * Callback of a third-party login (Facebook through FacebookAuth, Google): start, result, failure,
 * cancel, then finish. It also serves where a GoogleLoginCallback is expected.
 */
public interface LoginCallback extends GoogleLoginCallback {

    void onStart();

    void onSuccess(LoginResult loginData);

    void onData(Object data);

    void onFailure(Exception e);

    void onCancel();

    @Override
    void onFinish();

    @Override
    default void onLoginSuccess(GoogleAccountInfo accountInfo) {
        // The Google account id and access token become the LoginResult's user id and token.
        onSuccess(new LoginResult(accountInfo.getAccountId(), accountInfo.getAccessToken()));
    }

    @Override
    default void onSignInStart() {
        onStart();
    }

    @Override
    default void onCancel(Object reason) {
        // The cancel reason is dropped.
        onCancel();
    }

    @Override
    default void onError(Exception e) {
        onFailure(e);
    }
}

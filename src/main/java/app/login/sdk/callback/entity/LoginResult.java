/*
 * Holds the provider's user id and token in public fields, with getters that return them
 * unchanged; the empty constructor leaves both null.
 */
package app.login.sdk.callback.entity;

/** A third-party sign-in's result: the provider's user id and access token. */
public class LoginResult {
    public String userId;
    public String token;

    public LoginResult() {
    }

    public LoginResult(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}

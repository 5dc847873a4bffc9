/*
 * Callers here also use it as a raw type, as UserInfoCallback does, which makes the data an
 * Object.
 */
package app.util3.common.callback;

/** Result of an asynchronous load: data on success, or an error code and message. */
public interface ResultCallback<T> {

    void onSuccess(T data);

    void onError(int code, String msg);
}
